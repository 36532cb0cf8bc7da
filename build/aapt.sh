#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aars/files (main) and target/test-aars/files
# (test), puts their classes on the class path (target/classes, target/test-classes) and runs
# Debian's aapt over the app's and the AARs' resources: R sources into
# target/generated-sources/r and the linked resources into target/resources.ap_ (for Robolectric).
set -euo pipefail
base=$1
target=$base/target
framework_res=$2


unpack() { # folder of *.aar, classes folder
    local dir=$1 classes=$2 aar name
    mkdir -p "$classes"
    for aar in "$dir"/files/*.aar; do
        [ -e "$aar" ] || continue
        name=$(basename "$aar" .aar)
        if [ ! -d "$dir/$name" ]; then
            mkdir -p "$dir/$name"
            unzip -q -o "$aar" -d "$dir/$name"
        fi
        for jar in "$dir/$name"/classes.jar "$dir/$name"/libs/*.jar; do
            [ -e "$jar" ] || continue
            # exit 1: no META-INF to leave out; 11: nothing outside META-INF (an empty classes.jar)
            rc=0
            unzip -qq -n "$jar" -x "META-INF/*" -d "$classes" 2>/dev/null || rc=$?
            case $rc in 0|1|11) ;; *) exit $rc ;; esac
        done
    done
}

unpack "$target/aars" "$target/classes"
unpack "$target/test-aars" "$target/test-classes"

res_args=(-S "$base/src/main/res")
packages=""
for dir in "$target"/aars/*/; do
    [ -f "$dir/AndroidManifest.xml" ] || continue
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    packages="$packages$pkg:"
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
done

mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" -I "$framework_res" "${res_args[@]}" \
    --extra-packages "${packages}com.lll0.base:net.ralroren.umeng" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"

/*
 * Tests the settings screen, reached through the home screen's title image, and the Weixin info
 * screen. The switch that turns off Bugly's automatic upgrade check must keep its effect when
 * settings are opened again. The copy button must show a dialog, and clicking that dialog's 知道了
 * button must leave the shown name on the clipboard.
 */
package net.ralroren.bus.ui.activity.setting;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.widget.TextView;

import com.tencent.bugly.beta.Beta;

import net.ralroren.bus.BusTestSupport;
import net.ralroren.bus.suzhoubus.R;
import net.ralroren.bus.ui.activity.bus.home.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingActivityTest extends BusTestSupport {

    /**
     * Each call builds a new home screen and a new settings screen, so anything seen on a second
     * call has outlived the first screens.
     */
    private static SettingActivity openSettings() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(home).clearNextStartedActivities(); // the permission request
        home.findViewById(com.lll0.base.R.id.base_title_right_image).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    @Test
    public void switchTurnsOffBuglysAutoCheckAndOpensWeixin() {
        SettingActivity setting = openSettings();
        // Beta.autoCheckUpgrade is Bugly's static flag and is read directly; it must still be true
        // before the switch is touched.
        assertTrue(Beta.autoCheckUpgrade);
        SwitchCompat closeUpdate = setting.findViewById(R.id.close_update_but);
        assertFalse(closeUpdate.isChecked());
        closeUpdate.performClick();

        // Reopening shows that the flag changed and that a brand-new settings screen draws the
        // switch checked, so the choice outlives the screen that made it.
        setting = openSettings();
        assertFalse(Beta.autoCheckUpgrade);
        assertTrue(((SwitchCompat) setting.findViewById(R.id.close_update_but)).isChecked());

        setting.findViewById(R.id.setting_update_lay).performClick();
        setting.findViewById(R.id.setting_weixin_lay).performClick();
        assertEquals(WeixinInfoActivity.class.getName(),
                shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void copyPutsTheShownWeixinNameOnTheClipboard() {
        // The Weixin screen is built with no intent at all.
        WeixinInfoActivity weixin = Robolectric.buildActivity(WeixinInfoActivity.class).setup().get();
        // The name is read before the copy so that the clipboard can be compared with what the
        // screen shows.
        String name = ((TextView) weixin.findViewById(R.id.wei_xin_name)).getText().toString();
        weixin.findViewById(R.id.copy_but).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView ok = dialog.findViewById(com.lll0.base.R.id.base_dialog_right);
        assertEquals("知道了", ok.getText().toString());
        // The clipboard, the toast and the closed dialog are all checked only after this click.
        ok.performClick();

        ClipboardManager clipboard = weixin.getSystemService(ClipboardManager.class);
        // The fixed expected name pins what the screen shows, not just that the copy matches it.
        assertEquals("suzhoubus", name);
        assertEquals(name, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }
}

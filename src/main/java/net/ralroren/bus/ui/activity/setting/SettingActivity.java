/*
 * Settings screen with three controls. A switch stores its state in preferences under
 * SETTING_IS_UPDATE, one row starts an upgrade check through Bugly's Beta module, and another row
 * opens WeixinInfoActivity.
 */
package net.ralroren.bus.ui.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.bugly.beta.Beta;

import net.ralroren.base.page.NewBaseActivity;
import net.ralroren.base.utils.SimplePreference;
import net.ralroren.base.utils.title.TitleBar;
import net.ralroren.bus.suzhoubus.R;
import net.ralroren.bus.contstant.SpConstant;

public class SettingActivity extends NewBaseActivity implements View.OnClickListener {


    private LinearLayout mSettingUpdateLay;
    private Activity mActivity;
    private boolean isFirstIntoPage=true;
    private SwitchCompat mCloseUpdateBut;
    private LinearLayout mSettingBindingNewPhoneLay;
    private LinearLayout weiXinLay;
    private TitleBar mTitle;

    @Override
    protected int getLayoutId() {
        // mActivity is set here and is used as the Context by initView and by the click handler.
        mActivity=this;
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        mTitle=findViewById(com.lll0.base.R.id.title);
        mTitle.setTitle("设置").setLeftClickFinish(mActivity);
        mCloseUpdateBut=findViewById(R.id.close_update_but);
        mSettingBindingNewPhoneLay=findViewById(R.id.setting_binding_new_phone_lay);
        mSettingUpdateLay=findViewById(R.id.setting_update_lay);
        mSettingUpdateLay.setOnClickListener(this);
        // Every change of the switch, whether made by the user or by setChecked below, is saved at
        // once.
        mCloseUpdateBut.setOnCheckedChangeListener((buttonView,isChecked)->{
            SimplePreference.getPreference(mActivity).saveBoolean(SpConstant.SETTING_IS_UPDATE,isChecked);
        });
        // Restores the saved state and defaults to off when nothing is stored; because the
        // listener is already attached, a stored true is written back unchanged.
        mCloseUpdateBut.setChecked(SimplePreference.getPreference(mActivity).getBoolean(SpConstant.SETTING_IS_UPDATE,false));
        weiXinLay=findViewById(R.id.setting_weixin_lay);
        weiXinLay.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }



    @Override
    public void onClick(View view) {
        int id=view.getId();
        // Ids are compared one by one, and a click from any other view does nothing.
        if (R.id.setting_update_lay==id){
            Beta.checkUpgrade(true,false);
        }
        else if (R.id.setting_weixin_lay==id){
            Intent intent=new Intent(mActivity, WeixinInfoActivity.class);
            startActivity(intent);
        }
    }
}

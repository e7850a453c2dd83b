package com.zendedex.activity;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.zendedex.R;
import com.zendedex.app.LoginUtility;

/** Score settings "score_screen" and "score_set_check" (all / jc), re-read by MainActivity on return. */
public class GQScoreSettingActivity extends GQTitleActivity {
    @BindView(R.id.cb_score_screen)
    CheckBox cbScreen;
    @BindView(R.id.rg_score_check)
    RadioGroup rgCheck;

    @Override
    public int getLayoutContent() {
        return R.layout.activity_gq_score_setting;
    }

    @Override
    protected void initView() {
        cbScreen.setChecked("true".equalsIgnoreCase(LoginUtility.getLocalInfo("score_screen")));
        rgCheck.check("jc".equals(LoginUtility.getLocalInfo("score_set_check")) ? R.id.rb_check_jc : R.id.rb_check_all);
    }

    @Override
    protected void initListener() {
        cbScreen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LoginUtility.saveLocalInfo("score_screen", String.valueOf(isChecked));
                setResult(RESULT_OK);
            }
        });
        rgCheck.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                LoginUtility.saveLocalInfo("score_set_check", checkedId == R.id.rb_check_jc ? "jc" : "all");
                setResult(RESULT_OK);
            }
        });
    }
}

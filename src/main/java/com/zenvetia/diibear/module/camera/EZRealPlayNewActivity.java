// Plain stand-in for the Ezviz live-play screen: the camera is a device and its stream cannot be had here, so the screen opens and says so.
package com.zenvetia.diibear.module.camera;

import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.model.DeviceInfoModel;
import com.zenvetia.diibear.module.base.BaseActivity;
import com.zenvetia.diibear.view.TitleBar;

/**
 * Live view of one camera (extra "com.videogo.EXTRA_DEVICE_INFO"): shows the room and that no live stream is available.
 */
public class EZRealPlayNewActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ezreal_play;
    }

    @Override
    protected void onBindFinish() {
        DeviceInfoModel.DeviceInformation deviceInfo = getIntent().getParcelableExtra("com.videogo.EXTRA_DEVICE_INFO");
        TitleBar titleBar = findViewById(R.id.title_bar);
        if (deviceInfo != null) {
            titleBar.setTitle(deviceInfo.getRoom_name());
        }
    }
}

/*
 * Blank activity that, when a shared-preferences flag is set, launches the VOD detail activity
 * with its own intent extras and then clears the flag; otherwise it finishes at once. A counter
 * bumped in onCreate and in each onResume makes it finish on its second resume. That resume
 * happens, for example, when it returns to the front after the launched detail activity.
 */
package com.huawei.videocloud.ui.content.secondary.vod;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ScrollView;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.ui.App;
import com.huawei.videocloud.ui.base.BaseActivity;
import com.huawei.videocloud.util.StaticClass;
import com.huawei.videocloud.util.ViewUtil;
import com.elrotec.framework.plugable.Logger;

public class PhoneVodBlackActivity extends BaseActivity
{
    private static final String  TAG        = "PhoneVodBlackActivity";

    /**
     * 生命周期计数器
     */
    private int    bornTimes   = 0;

    private ScrollView black_activity_view;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // requestWindowFeature has to run before any content is set, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.black_activity);
        black_activity_view = (ScrollView) findViewById(R.id.black_activity_view);
        ViewUtil.getInstance().scaleView(black_activity_view);
        bornTimes++;
        // The flag defaults to false, so with no stored value the activity just finishes.
        if ((Boolean) StaticClass.getSPData(App.getContext(),"isStartVodDetail", false))
        {
            Intent intent  = getIntent();
            Intent newIntent = new Intent(this,PhoneVodDetailActivity.class);
            if(intent != null)
            {
                Bundle bundle =intent.getExtras();
                if (bundle != null)
                {
                    // Extras are copied only when present, so the detail activity gets exactly the
                    // launching extras or none.
                    newIntent.putExtras(bundle);
                }
            }
            startActivity(newIntent);
            // Clearing the flag after the launch makes a later creation of this activity finish
            // instead of opening the detail again.
            StaticClass.saveSPData(App.getContext(),"isStartVodDetail", false);
        }
        else
        {
            finish();
        }
        Logger.d(TAG, "onCreate end.after i++ ,i is " + bornTimes);
    }

    
    
    @Override
    protected void onResume()
    {
        super.onResume();
        bornTimes++;
        Logger.d(TAG, "onResume.after i++ ,i is " + bornTimes);
        // Count trace: onCreate gives 1, the first onResume 2 and the next onResume 3, which
        // finishes the activity. The count belongs to each instance and restarts at 0 on
        // recreation.
        if(bornTimes == 3)
        {
            finish();
        }
    }    

    @Override
    public void finish()
    {
        Logger.d(TAG, "finish.");
        super.finish();
    }

}

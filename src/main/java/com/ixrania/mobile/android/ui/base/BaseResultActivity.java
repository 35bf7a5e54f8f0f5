/*
 * Activity base for screens opened to return a result. It turns off sliding, hosts fragments in
 * one FrameLayout with the id content_frame, and reports RESULT_CANCELED when the user backs out.
 * A back press goes through only if there is no current fragment or its allowBackPressed returns
 * true, and finish plays a slide-out transition.
 */
package com.ixrania.mobile.android.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import com.ixrania.helpers.DialogHelper;
import com.garrolia.app.android.R;

abstract public class BaseResultActivity extends BaseActivity {

    private final int CONTAINER_ID = R.id.content_frame;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setSlidingEnabled(false);

        // The container is built in code and given the id, so getContentHolderId and
        // findFragmentById both resolve to it.
        final FrameLayout layout = new FrameLayout(getApplicationContext());
        layout.setId(CONTAINER_ID);
        setContentView(layout);
    }

    @Override
    public void onBackPressed() {

        final Fragment currentFragment = getSupportFragmentManager().findFragmentById(getContentHolderId());

        // The cast means every fragment in this container must extend BaseFragment; when
        // allowBackPressed returns false, the press is swallowed.
        if ((currentFragment == null) || ((BaseFragment) currentFragment).allowBackPressed()) {
            setResult(RESULT_CANCELED);
            super.onBackPressed();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    protected void showErrorDialog(final int i) {
        DialogHelper.showSingleButtonDialog(this, i);
    }

    @Override
    public void finish() {

        super.finish();
        // Called after super.finish so this exit animation replaces the default one.
        overridePendingTransition(R.anim.allmost_stay, R.anim.slide_left_to_right_out);

    }

    @Override
    public int getContentHolderId() {
        return CONTAINER_ID;
    }

}

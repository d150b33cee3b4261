/*
 * Supplies the debug layout to the base activity, and its init step does no setup.
 */
package telvemex.lib.wuji.debug;

import telvemex.lib.wuji.R;
import telvemex.lib.wuji.base.BaseActivity;

public class DebugActivity extends BaseActivity {
    @Override
    protected int setLayoutId() {
        return R.layout.activity_debug;
    }

    @Override
    protected void init() {

    }
}

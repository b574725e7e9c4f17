/*
 * Base of the charge pages: rxlifecycle's support RxFragment gives bindUntilEvent(FragmentEvent)
 * and bindToLifecycle, and TAG names the page in log lines.
 */
package cn.com.cybemex.chargeapp.activities;

import com.trello.rxlifecycle.components.support.RxFragment;

public class BaseFragment extends RxFragment {

    protected final String TAG = getClass().getSimpleName();
}

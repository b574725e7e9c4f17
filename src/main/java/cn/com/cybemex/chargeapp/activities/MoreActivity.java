/*
 * Builds the "more" menu screen: once the layout is inflated and ButterKnife fills the view
 * fields, each row gets a click listener that opens another screen, opens the phone dialer or
 * starts a logout. Logout subscribes to the inherited message observable and then shows a
 * confirmation dialog; only a true answer clears the cache and token and closes the screen.
 */
package cn.com.cybemex.chargeapp.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.cybemex.chargeapp.R;
import cn.com.cybemex.chargeapp.utils.ACache;

import rx.Subscriber;

public class MoreActivity extends BaseActivity {

	@BindView(R.id.head_left)
	ImageView headLeft;

	@BindView(R.id.head_title)
	TextView headTitle;

	@BindView(R.id.more_about)
	LinearLayout moreAbout;

	@BindView(R.id.more_suggest)
	LinearLayout moreSuggest;

	@BindView(R.id.more_protocol)
	LinearLayout moreProtocol;

	@BindView(R.id.more_phone)
	LinearLayout morePhone;

	@BindView(R.id.more_exit)
	LinearLayout moreExit;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		// Binding must come after setContentView so the views exist, and initView must run after
		// binding because the fields are null until then.
		ButterKnife.bind(this);

		initView();

	}

	private void initView() {
		headTitle.setText(R.string.more_title);
		headLeft.setVisibility(View.VISIBLE);

		headLeft.setOnClickListener(v -> finish());

		moreAbout.setOnClickListener(v -> startActivity(new Intent(this, AboutActivity.class)));

		moreSuggest.setOnClickListener(v -> startActivity(new Intent(this, SuggestActivity.class)));

		moreProtocol.setOnClickListener(v -> startActivity(new Intent(this, ProtocolActivity.class)));

		morePhone.setOnClickListener(v -> {
			// ACTION_DIAL only pre-fills the number in the dialer, so the user still places the
			// call.
			Intent intent = new Intent(Intent.ACTION_DIAL,
					Uri.parse("tel:" + getString(R.string.more_phoneNumber)));
			startActivity(intent);
		});
		moreExit.setOnClickListener(v -> {

			// Logs out (clears cache and token) once the user confirms the dialog
			mMessageObservable.subscribe(new Subscriber<Boolean>() {
				@Override
				public void onCompleted() {
					// hideMessage runs only when the stream completes or fails, not on each
					// answer.
					hideMessage();
				}

				@Override
				public void onError(Throwable e) {
					hideMessage();
				}

				@Override
				public void onNext(Boolean aBoolean) {
					// A false answer leaves the cache, token and screen untouched.
					if (aBoolean) {
						ACache.get(mContext).clear();
						mApp.setToken(null);
						finish();
					}
				}
			});
			showMessage(getString(R.string.more_message_exit_title),
					getString(R.string.more_message_exit_message),
					null);
		});
	}
}

/*
 * Lets the user enter a new password (and in mode 11 the old one too), then sends it as a
 * registration, an account bind, a set-password or a change-password request, chosen by an integer
 * mode read from the launching bundle. onCreate reads mobile, code, email and the mode from the
 * bundle. initView then changes labels and visible fields for that mode, and setListener wires the
 * submit button. A click checks connectivity and that both new-password entries are non-empty and
 * equal, then dispatches by mode. Registration and bind post to URLs built by ConfigureUtils
 * through mDataRequestUtil, while set and change go through MobileLoginUtil; the shared progress
 * dialog mDialog is closed through dismissDialog from the network callbacks.
 */
package com.zenbefen.android.factory;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenbefen.android.core.dialog.MMProgress;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.comploginstyle1.R;
import com.zenbefen.android.factory.interfaces.LoadUserInfoListener;
import com.zenbefen.android.factory.login.LoginEvent;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.LoginBaseUtil;
import com.zenbefen.android.factory.util.LoginConstant;
import com.zenbefen.android.factory.util.MobileLoginUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet.ErrorResponseListener;
import com.zenbefen.android.util.HGLNet.SuccessResponseListener;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置密码
 *
 */
@SuppressWarnings("unchecked")
public class PasswordSettingStyle1Activity extends BaseSimpleActivity {

	/**
	 * The old-password field is shown and watched only in mode 11, but its text is read on every
	 * click.
	 */
	private EditText set_pwd_et, set_pwd_again_et, set_old_pwd_et;
	private ProgressDialog mDialog;
	/**
	 * Taken from the launching bundle; code is sent as mobile_verifycode, email_verifycode or
	 * verifycode depending on the request.
	 */
	private String tel, code, email;
	// 操作码
	private int opration_type;

	private Button set_pwd_login_btn;
	private LinearLayout login_set_invitecode_layout;
	private EditText login_set_invitecode;
	/**
	 * Read from the attrs/inviteCodeForRegistr config entry, which defaults to "0". In mode 1 it
	 * shows the invite-code row, and after a valid registration it decides whether the invite code
	 * is submitted.
	 */
	private boolean inviteCodeForRegistr;
	/**
	 * These two views are updated by LoginBaseUtil.checkPswSecurity while the new password is
	 * typed.
	 */
	private ProgressBar login_psw_progress;
	private TextView login_psw_level;
	private View set_old_pwd_line;

	/**
	 * Created in onCreate after the views exist; it drives button enabling and the set and change
	 * requests.
	 */
	private MobileLoginUtil loginUtil;

	/**
	 * Must run after setContentView, because findViewById searches the inflated layout; called
	 * earlier, every field would be null.
	 */
	private void assignViews(){
		set_old_pwd_et = (EditText) findViewById(R.id.set_old_pwd_et);
		set_old_pwd_line = findViewById(R.id.set_old_pwd_line);
		set_pwd_et = (EditText) findViewById(R.id.set_pwd_et);
		set_pwd_again_et = (EditText) findViewById(R.id.set_pwd_again_et);
		set_pwd_login_btn = (Button) findViewById(R.id.set_pwd_login_btn);
		login_set_invitecode_layout = (LinearLayout) findViewById(R.id.login_set_invitecode_layout);
		login_set_invitecode = (EditText) findViewById(R.id.login_set_invitecode);
		login_psw_progress = findViewById(R.id.login_psw_progress);
		login_psw_level = findViewById(R.id.login_psw_level);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawable(null);
		setContentView(R.layout.login1_mobile_set_pwd_for_new);
		// Registers this screen in the shared login_activities list; several success paths below
		// call LoginConstant.clearAll().
		LoginConstant.login_activities.add(this);
		actionBar.setTitle(mContext.getString(R.string.user_set_pwd));
		assignViews();

		loginUtil = MobileLoginUtil.getInstance(mActivity, fdb, 1);

		tel = bundle.getString("mobile");
		code = bundle.getString("code");
		email = bundle.getString("email");
		// A caller's bundle gives the mode as an int, a link's params as text.
		opration_type = ConvertUtils.toInt(String.valueOf(bundle.get("opration_type")));
		// The config value defaults to "0" when the key is missing, before it is converted to a
		// boolean.
		inviteCodeForRegistr = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map,"attrs/inviteCodeForRegistr","0"));

		if(opration_type == 1 && inviteCodeForRegistr){
			Util.setVisibility(login_set_invitecode_layout,View.VISIBLE);
		}

		initView();
		setListener();
	}

	private void initView(){

		// The button starts disabled; each mode then passes it to listenEditView together with the
		// fields to watch.
		loginUtil.enableButton(set_pwd_login_btn,false);

		switch (opration_type){
			case 1://手机号注册
				// When invitation codes are enabled globally, the mobile-registration button reads
				// "next step" instead of its default label.
				if(Variable.HAS_INVITATIONCODE){
					set_pwd_login_btn.setText(mContext.getString(R.string.user_next_step));
				}
				loginUtil.listenEditView(set_pwd_login_btn,set_pwd_et,set_pwd_again_et);
				break;
			case 2://邮箱注册
				loginUtil.listenEditView(set_pwd_login_btn,set_pwd_et,set_pwd_again_et);
				break;
			case 4://绑定手机号
			case 5://绑定邮箱
				set_pwd_login_btn.setText(mContext.getString(R.string.user_confirm_submit));
				loginUtil.listenEditView(set_pwd_login_btn,set_pwd_et,set_pwd_again_et);
				break;
			case 8://设置密码
				set_pwd_login_btn.setText(mContext.getString(R.string.user_confirm_submit));
				loginUtil.listenEditView(set_pwd_login_btn,set_pwd_et,set_pwd_again_et);
				break;
			case 11://修改密码
				Util.setVisibility(set_old_pwd_et,View.VISIBLE);
				Util.setVisibility(set_old_pwd_line,View.VISIBLE);

				set_pwd_et.setHint(R.string.new_pwd_hint);
				set_pwd_again_et.setHint(R.string.new_pwd_again_hint);

				actionBar.setTitle(mContext.getString(R.string.user_update_pwd));
				set_pwd_login_btn.setText(mContext.getString(R.string.user_confirm_submit));
				// Only this mode also passes the old-password field, so all three fields are
				// watched here.
				loginUtil.listenEditView(set_pwd_login_btn,set_old_pwd_et,set_pwd_et,set_pwd_again_et);
				break;
		}

		set_pwd_et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Trimmed, and empty text is skipped, so the meter keeps its last level; typing
				// "ab" and then clearing the field leaves the "ab" rating shown.
				String psw = s.toString().trim();
				if (!TextUtils.isEmpty(psw)) {
					LoginBaseUtil.checkPswSecurity(mContext, psw, login_psw_progress, login_psw_level);
				}
			}
		});


	}

	private void setListener(){
		set_pwd_login_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Hides the keyboard before any toast or request so the result is not covered.
				Util.hideSoftInput(set_pwd_login_btn);

				// All three inputs are trimmed, so " abc " and "abc" count as matching.
				final String pwd = set_pwd_et.getText().toString().trim();
				final String pwdOld = set_old_pwd_et.getText().toString().trim();
				String pwdAgain = set_pwd_again_et.getText().toString().trim();

				if (!Util.isConnected()) {
					showToast( getResources().getString(R.string.no_connection), 100);
					return;
				}

				if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwdAgain)) {
					showToast(R.string.pwd_empty, 0);
					return;
				}

				// On a mismatch only the confirmation field is cleared and nothing is sent.
				if (!pwd.equals(pwdAgain)) {
					showToast(R.string.pwd_again, 100);
					set_pwd_again_et.setText("");
					set_pwd_again_et.setText("");
					return;
				}

				// Modes 1 and 4 pass the phone number and modes 2 and 5 pass the email, each with
				// a channel type and its display name.
				switch (opration_type) {
					case 1://手机号注册
						onRegistAction(tel, pwd, "shouji", getResources().getString(R.string.user_mobile));
						break;
					case 2://邮箱注册
						onRegistAction(email, pwd, "email", getResources().getString(R.string.user_email));
						break;
					case 4://绑定手机号
						onBindMobileAction(tel, pwd, "shouji", getResources().getString(R.string.user_mobile));
						break;
					case 5://绑定邮箱
						onBindMobileAction(email, pwd, "email", getResources().getString(R.string.user_email));
						break;
					case 8://设置密码
						onSetPasswordAction(pwd);
						break;
					case 11://修改密码
						onUpdatePasswordAction(pwd,pwdOld);
						break;
				}

			}
		});

		set_old_pwd_et.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Passes true while the old-password field holds text and false once it is
				// emptied.
				LoginBaseUtil.setWindowSecure(getWindow(),editable != null && editable.length() > 0);
			}
		});
	}

	/**
	 * 设置密码
	 */
	private void onSetPasswordAction(final String pwd){
		// Delegates entirely to MobileLoginUtil; this screen shows no progress dialog for it.
		loginUtil.setPassword(pwd);
	}

	@Override
	public void goBack() {
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	/**
	 * 提交绑定请求
	 */
	private void onBindMobileAction(final String param, final String pwd, final String type, final String typeName) {
		// The dialog is created once and shown again on later taps, so repeated taps do not stack
		// progress dialogs.
		if (mDialog == null) {
			mDialog = MMProgress.showProgressDlg(mContext, null,
					R.string.user_pwd_setting, false, true, null);
		} else {
			mDialog.show();
		}
		// platform_id and nick_name both carry the phone number or email being bound. If UTF-8
		// encoding throws, type_name is left out and the request still goes ahead.
		Map<String, String> params = new HashMap<>();
		params.put("mobile_verifycode", code);
		params.put("platform_id", param);
		params.put("nick_name", param);
		params.put("type", type);
		try {
			params.put("type_name", Util.enCodeUtf8(typeName));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_bind", params);
		HashMap<String, Object> postParams = new HashMap<>();
		// The token and password go in the POST body, not in the URL query.
		postParams.put("access_token", Variable.SETTING_USER_TOKEN);
		postParams.put("password", pwd);
		mDataRequestUtil.post(url, new SuccessResponseListener() {
					@Override
					public void successResponse(String response) {
						dismissDialog();
						// On valid data it shows a success toast and calls
						// LoginConstant.clearAll(); otherwise only a failure toast appears.
						if(ValidateHelper.isHogeValidData(mActivity,response)){
							showToast(R.string.user_set_success, 102);
							LoginConstant.clearAll();
							overridePendingTransition(R.anim.slide_in_left,
									R.anim.slide_out_right);
						}else{
							showToast(R.string.user_set_fail, 101);
						}
					}
				},
				new ErrorResponseListener() {
					@Override
					public void errorResponse(String response) {
						dismissDialog();
						// Connectivity is checked again when the error arrives, so the toast tells
						// "no connection" apart from a general request error.
						if (!Util.isConnected()) {
							showToast(R.string.no_connection, 100);
						} else {
							showToast(R.string.error_connection, 100);
						}

					}
				}, postParams);
	}

	/**
	 * 找回密码-- 重置密码的交互(重置完之后自动登录)
	 *
	 */
	private void onResetAction(final String pwd) {
		// Resets the password for the stored phone number using the verification code. A valid
		// response continues straight to onLoginAction with the same password, while an invalid
		// one only closes the dialog, without a toast.
		Map<String, String> params = new HashMap<>();
		params.put("verifycode", code);
		params.put("member_name", tel);
		String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_reset_password", params);
		HashMap<String, Object> postParams = new HashMap<>();
		postParams.put("access_token", Variable.SETTING_USER_TOKEN);
		postParams.put("password", pwd);
		mDataRequestUtil.post(url, new SuccessResponseListener() {

					@Override
					public void successResponse(String response) {
						if(ValidateHelper.isHogeValidData(mActivity,response)){
							onLoginAction(pwd);
						}else{
							dismissDialog();
						}
					}
				},

				new ErrorResponseListener() {
					@Override
					public void errorResponse(String response) {
						dismissDialog();
						if (!Util.isConnected()) {
							showToast(R.string.no_connection, 100);
						} else {
							showToast(R.string.error_connection, 100);
						}
					}
				}, postParams);
	}

	/**
	 * 修改密码
	 */
	public void onUpdatePasswordAction(String pwd, String pwdOld) {
		// The new password has already been checked by the click handler; only the old one is
		// checked here.
		if(TextUtils.isEmpty(pwdOld)){
			showToast(getResources().getString(R.string.old_pwd_hint));
			return ;
		}
		// Only the old and new passwords are passed, with nulls for the other fields; the callback
		// closes this screen with the back animation.
		loginUtil.changeUserInfo(null, null, null, pwdOld, pwd, new MobileLoginUtil.IMobileLogin() {
			@Override
			public void callBack(Object data) {
				finish();
				overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
			}
		});
	}

	/**
	 * A null user bean is ignored, and the error callback does nothing. Otherwise the bean gets
	 * the login token and clearAll runs. Then either a LOGIN_SUCCESS event is posted, when
	 * LoginUtil wants a callback, or only the exit animation is applied.
	 */
	private void getUserInfo(final String access_token){
		Util.getUserInfo(mContext, new LoadUserInfoListener() {
			@Override
			public void success(UserBean userBean) {

				if(userBean == null){
					return;
				}

				userBean.setAccess_token(access_token);

				LoginConstant.clearAll();
				if(LoginUtil.getInstance(mContext).needCallback()){
					LoginUtil.getInstance(mContext).post(new LoginEvent(getResources().getString(R.string.user_login_success), LoginEvent.LOGIN_STATE.LOGIN_SUCCESS));
				}else {
					PasswordSettingStyle1Activity.this.overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
				}
			}

			@Override
			public void error() {

			}
		});
	}

	/**
	 * 以用户提交的手机号和验证码， 以及重置的密码调用登陆接口， 判断是否登陆成功
	 */
	private void onLoginAction(final String pwd) {
		// Logs in by phone, using tel as member name, platform_id and nick name, together with the
		// verification code.
		Map<String, String> params = new HashMap<String, String>();
		try {
			params.put("member_name", tel);
			params.put("type", "shouji");
			params.put("type_name", Util.enCodeUtf8(getResources().getString(R.string.user_mobile)));
			params.put("mobile_verifycode", code);
			params.put("avatar_url", "");
			params.put("platform_id", tel);
			params.put("nick_name", tel);

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_login", params);
		HashMap<String, Object> postParams = new HashMap<>();
		// The password travels in the POST body.
		postParams.put("password", pwd);
		mDataRequestUtil.post(url,
				new SuccessResponseListener() {

					@Override
					public void successResponse(String response) {
						dismissDialog();
						if(ValidateHelper.isHogeValidData(mActivity,response)){

							// 保存手机号
							mSharedPreferenceService.put("last_login_name", tel);
							// An empty user list makes get(0) throw; this catch absorbs that, and
							// the user-info fetch is then skipped.
							try {
								List<UserBean> mUserBeans = JsonUtil.getSettingList(response);
								UserBean userBean = mUserBeans.get(0);
								getUserInfo(userBean.getAccess_token());
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					}
				}, new ErrorResponseListener() {
					@Override
					public void errorResponse(String response) {
						dismissDialog();

						if (!Util.isConnected()) {
							showToast(R.string.no_connection, 100);
						} else {
							showToast(R.string.error_connection, 100);
						}
					}
				}, postParams);
	}

	/**
	 * 登录的请求
	 */

	private void goLoginAction(final String memberName, String pwd, String type) {
		// Posts member_name and password in the body to the plain m_login URL; both callbacks
		// ignore the response.
		HashMap<String, Object> params = new HashMap<>();
		params.put("member_name", memberName);
		params.put("password", pwd);
		String loginUrl = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_login");
		mDataRequestUtil.post(loginUrl, new SuccessResponseListener() {

					@Override
					public void successResponse(String response) {

					}
				},

				new ErrorResponseListener() {
					@Override
					public void errorResponse(String response) {

					}
				}, params);
	}

	private void dismissDialog(){
		// Checked for null because only the bind flow creates mDialog.
		if (mDialog != null) {
			mDialog.cancel();
			mDialog.dismiss();
		}
	}


	/**
	 * 提交注冊請求
	 */
	private void onRegistAction(final String memberName, final String pwd, final String type, String typeName) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("member_name", memberName);
		params.put("type", type);
		// The verification-code key depends on the mode: 1 sends mobile_verifycode, 2 sends
		// email_verifycode, and other modes send none.
		if(opration_type == 1){
			params.put("mobile_verifycode", code);
		}else if(opration_type == 2){
			params.put("email_verifycode", code);
		}

		final String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_register", params);
		HashMap<String, Object> postParams = new HashMap<>();
		postParams.put("password", pwd);
		mDataRequestUtil.post(url,new SuccessResponseListener() {

					@Override
					public void successResponse(String response) {
						dismissDialog();
						// This runs for every successful HTTP response, before the data is checked
						// for validity.
						goLoginAction(memberName, pwd, type);
						try {
							if(ValidateHelper.isHogeValidData(mActivity,response)){

								// 保存手机号
								mSharedPreferenceService.put("last_login_name", memberName);
								List<UserBean> mUserBeans = JsonUtil.getSettingList(response);
								UserBean bean = mUserBeans.get(0);
								MemberManager.onUserInfoUpdate(mContext, bean);
								Variable.IS_EXIST_PASSWORD = "1";
								if(inviteCodeForRegistr && !TextUtils.isEmpty(login_set_invitecode.getText().toString())){
									sendInvitePersonAction();
								}

								LoginBaseUtil.sendStatisticsUserInfoToYichun(bean);

								LoginUtil.getInstance(mContext).post(new LoginEvent(getResources().getString(R.string.user_login_success), LoginEvent.LOGIN_STATE.LOGIN_SUCCESS));

								LoginConstant.clearAll();
								overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				},

				new ErrorResponseListener() {
					@Override
					public void errorResponse(String response) {
						dismissDialog();
						if (!Util.isConnected()) {
							showToast( R.string.no_connection, 100);
						} else {
							showToast( R.string.error_connection, 100);
						}
					}
				}, postParams);
	}

	/**
	 * 提交邀请码
	 */
	private void sendInvitePersonAction() {
		// site_flag is added only when it is configured, and "&a=commit_code" is appended after
		// the URL is built. The request has no error listener, and a valid response's non-empty
		// copywriting text is shown as a toast.
		String site_flag = ConfigureUtils.getMultiValue(ConfigureUtils.config_map,"baseset/invite_site_flag","");
		Map<String, String> params = new HashMap<>();
		params.put("invite_code", login_set_invitecode.getText().toString());
		if(!TextUtils.isEmpty(site_flag)){
			params.put("site_flag",site_flag);
		}
		String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/inviterUserUpdateUrl", params) + "&a=commit_code";
		mDataRequestUtil.request(url,new SuccessResponseListener() {
					@Override
					public void successResponse(String response) {
						if ( ValidateHelper.isHogeValidData(mContext, response)) {
							try {
								JSONObject rootJObject = new JSONObject(response);// json转换成对象
								String strContent = JsonUtil.parseJsonBykey(rootJObject, "copywriting");
								if(!TextUtils.isEmpty(strContent)) {
									showToast(strContent,0);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}, null);
	}

}

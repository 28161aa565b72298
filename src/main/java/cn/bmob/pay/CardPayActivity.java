/*
 * Builds a card top-up payment screen entirely in code, with no layout XML, and passes what the
 * user enters to BP.pay. Choosing a card type in the first spinner does three things: it fills the
 * amount spinner with that type's amounts, sets cardType, and caps the card-number and password
 * fields at that type's digit counts. Choosing an amount stores its label in selectedAmount. The
 * pay button reads cardType, both text fields and selectedAmount, then shows a toast for each of
 * the three outcomes the PListener callback can report.
 */
package cn.bmob.pay;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

public class CardPayActivity extends Activity {

	/**
	 * Created once in onCreate; it feeds the card type spinner from cardTypeNames.
	 */
	private ArrayAdapter<String> cardNameAdapter;
	
	/**
	 * Code string sent to BP.pay. It stays null until the card type listener runs, and the pay
	 * button refuses to continue while it is null.
	 */
	String cardType;
	/**
	 * Holds the amount's display label including its unit suffix, e.g. "50元", not a number.
	 */
	String selectedAmount;// 选择的充值金额
	/**
	 * The order matters: index i here is handled by switch case i in the card type listener, so
	 * reordering or inserting a name means changing the cases to match.
	 */
	private String cardTypeNames[] = {"中国移动话费充值卡","中国联通一卡充","中国电信全国通用卡","广东移动充值卡","辽宁移动充值卡","江苏移动充值卡","浙江移动充值卡","福建移动充值卡"};
	
	/**
	 * These hold the digit counts for the selected card type. Each switch case sets them and then
	 * the LengthFilters from them, e.g. 17 and 18 for case 0.
	 */
	int cardNumberLength;
	int passwordLength;
	
	/**
	 * Amount lists for switch cases 0, 1 and 2. Each is wrapped in a fresh adapter whenever its
	 * card type is chosen.
	 */
	String mobileAmounts[] = { "10元", "20元", "30元", "50元", "100元", "300元", "500元" };
	String unicomAmounts[] = { "20元", "30元", "50元", "100元", "300元", "500元" };
	String telecomAmounts[] = { "20元", "30元", "50元", "100元" };
	
	/**
	 * Amount lists for cases 3 to 7. They share the same values but are separate arrays, so each
	 * can be edited without affecting the others.
	 */
	String guangdongAmounts[] = { "10元", "20元", "30元", "50元", "100元", "300元", "500元" };
	String liaoningAmounts[] = { "10元", "20元", "30元", "50元", "100元", "300元", "500元" };
	String jiangsuAmounts[] = { "10元", "20元", "30元", "50元", "100元", "300元", "500元" };
	String zhejiangAmounts[] = { "10元", "20元", "30元", "50元", "100元", "300元", "500元" };
	String fujianAmounts[] = { "10元", "20元", "30元", "50元", "100元", "300元", "500元" };
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		//最外层布局
		final LinearLayout rootLayout = new LinearLayout(this);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setBackgroundColor(Color.parseColor("#ffffff"));
		setContentView(rootLayout);

		//上部导航
		LinearLayout barLayout = new LinearLayout(this);
		LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				getDip(CardPayActivity.this, 48));
		barLayout.setLayoutParams(barParams);
		barLayout.setBackgroundColor(Color.parseColor("#40a555"));
		TextView titleTv = new TextView(this);
		titleTv.setText("BmobPay 选择支付方式");
		titleTv.setTextSize(20);
		titleTv.setTextColor(Color.WHITE);
		barLayout.setGravity(Gravity.CENTER_VERTICAL);
		barLayout.addView(titleTv);
		rootLayout.addView(barLayout);

		final LinearLayout scrollcontainerLayout = new LinearLayout(this);
		LinearLayout.LayoutParams scrollcontainerParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// These margins are raw pixels, not dip, so they look smaller on denser screens.
		scrollcontainerParams.setMargins(5, 5, 5, 5);
		scrollcontainerLayout.setOrientation(LinearLayout.VERTICAL);
		scrollcontainerLayout.setLayoutParams(scrollcontainerParams);
		
		// One LayoutParams instance is shared by every child of the form, so each of them is full
		// width and wraps its content height.
		LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		final Spinner cardTypeName = new Spinner(CardPayActivity.this);
		cardTypeName.setLayoutParams(editParams);
		// The prompt is the title shown when the spinner opens as a dialog.
		cardTypeName.setPrompt("请选择充值卡类型");
		scrollcontainerLayout.addView(cardTypeName);
		final Spinner amount = new Spinner(CardPayActivity.this);
		amount.setLayoutParams(editParams);
		scrollcontainerLayout.addView(amount);
		final EditText cardNumber = new EditText(CardPayActivity.this);
		cardNumber.setLayoutParams(editParams);
		cardNumber.setHint("输入卡号");
		// The number keyboard only shapes input; the length caps are added later by the card type
		// listener.
		cardNumber.setInputType(InputType.TYPE_CLASS_NUMBER);// 需要设置为数字输入键盘
		
		scrollcontainerLayout.addView(cardNumber);
		final EditText password = new EditText(CardPayActivity.this);
		password.setLayoutParams(editParams);
		password.setHint("输入密码");
		password.setInputType(InputType.TYPE_CLASS_NUMBER);// 需要设置为数字输入键盘
		scrollcontainerLayout.addView(password);
		
		TextView tips = new TextView(this);
		tips.setLayoutParams(editParams);
		tips.setTextColor(Color.parseColor("#000000"));
		tips.setText("请仔细确认以上信息后再进行下一步操作。如需帮助请用以下方式联系客服。");
		
		scrollcontainerLayout.addView(tips);
		TextView qq = new TextView(this);
		qq.setLayoutParams(editParams);
		qq.setTextColor(Color.parseColor("#000000"));
		qq.setText("客服QQ：123456789");
		scrollcontainerLayout.addView(qq);
		TextView email = new TextView(this);
		email.setLayoutParams(editParams);
		email.setTextColor(Color.parseColor("#000000"));
		email.setText("客服信箱：support@service.example");
		scrollcontainerLayout.addView(email);
		TextView time = new TextView(this);
		time.setLayoutParams(editParams);
		time.setTextColor(Color.parseColor("#000000"));
		time.setText("客服时间：周一 ~ 周五 9:00-18:00");
		scrollcontainerLayout.addView(time);
		
		// Until a card type has been selected, tapping this button only shows the "choose card
		// type" toast.
		Button btn = new Button(this);
		btn.setLayoutParams(editParams);
		btn.setText("开始支付");
		scrollcontainerLayout.addView(btn);

		rootLayout.addView(scrollcontainerLayout);

		// The adapter's positions line up with cardTypeNames, which is why getSelectedItemPosition
		// can select the switch case.
		cardNameAdapter = new ArrayAdapter<String>(CardPayActivity.this,
				android.R.layout.simple_spinner_item, cardTypeNames);

		cardNameAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		cardTypeName.setAdapter(cardNameAdapter);
		cardTypeName.setOnItemSelectedListener(new OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				// This reads the spinner's current position, which here equals the position
				// parameter.
				int provider_id = cardTypeName.getSelectedItemPosition();
				ArrayAdapter<String> amountAdapter;
				amount.setPrompt("请选择充值金额");
				// Every case sets the amount adapter, cardType, both hints and both LengthFilters.
				// For example, case 4 caps the card number at 16 digits and the password at 21.
				// The default branch changes nothing and cannot be reached while cardTypeNames has
				// eight entries.
				switch (provider_id) {
				case 0:
					
					amountAdapter = new ArrayAdapter<String>(CardPayActivity.this,
							android.R.layout.simple_spinner_item, mobileAmounts);
					amountAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					// Giving the spinner a new adapter resets its list, so the amount has to be
					// selected again for the new card type.
					amount.setAdapter(amountAdapter);
					// Cases 0 and 3 to 7 all send "SZX"; only their amount lists and digit caps
					// differ.
					cardType = "SZX";
					cardNumber.setHint("输入卡号(17位)");
					cardNumberLength = 17;
					// setFilters replaces any earlier filter array, so the cap set by the previous
					// card type does not stay in place.
					cardNumber.setFilters(new InputFilter[]{new LengthFilter(cardNumberLength)});
					password.setHint("输入密码(18位)");
					passwordLength = 18;
					password.setFilters(new InputFilter[]{new LengthFilter(passwordLength)});
					break;
				case 1:
					amountAdapter = new ArrayAdapter<String>(CardPayActivity.this,
							android.R.layout.simple_spinner_item, unicomAmounts);
					amountAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					amount.setAdapter(amountAdapter);
					cardType = "UNICOM";
					
					cardNumber.setHint("输入卡号(15位)");
					cardNumberLength = 15;
					cardNumber.setFilters(new InputFilter[]{new LengthFilter(cardNumberLength)});
					password.setHint("输入密码(19位)");
					passwordLength = 19;
					password.setFilters(new InputFilter[]{new LengthFilter(passwordLength)});
					break;
				case 2:
					amountAdapter = new ArrayAdapter<String>(CardPayActivity.this,
							android.R.layout.simple_spinner_item, telecomAmounts);
					amountAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					amount.setAdapter(amountAdapter);
					cardType = "TELECOM";
					cardNumber.setHint("输入卡号(19位)");
					cardNumberLength = 19;
					cardNumber.setFilters(new InputFilter[]{new LengthFilter(cardNumberLength)});
					password.setHint("输入密码(18位)");
					passwordLength = 18;
					password.setFilters(new InputFilter[]{new LengthFilter(passwordLength)});
					break;
				case 3:
					amountAdapter = new ArrayAdapter<String>(CardPayActivity.this,
							android.R.layout.simple_spinner_item, guangdongAmounts);
					amountAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					amount.setAdapter(amountAdapter);
					cardType = "SZX";
					cardNumber.setHint("输入卡号(17位)");
					cardNumberLength = 17;
					cardNumber.setFilters(new InputFilter[]{new LengthFilter(cardNumberLength)});
					password.setHint("输入密码(18位)");
					passwordLength = 18;
					password.setFilters(new InputFilter[]{new LengthFilter(passwordLength)});
					break;
				case 4:
					amountAdapter = new ArrayAdapter<String>(CardPayActivity.this,
							android.R.layout.simple_spinner_item, liaoningAmounts);
					amountAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					amount.setAdapter(amountAdapter);
					cardType = "SZX";
					cardNumber.setHint("输入卡号(16位)");
					cardNumberLength = 16;
					cardNumber.setFilters(new InputFilter[]{new LengthFilter(cardNumberLength)});
					password.setHint("输入密码(21位)");
					passwordLength = 21;
					password.setFilters(new InputFilter[]{new LengthFilter(passwordLength)});
					break;
				case 5:
					amountAdapter = new ArrayAdapter<String>(CardPayActivity.this,
							android.R.layout.simple_spinner_item, jiangsuAmounts);
					amountAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					amount.setAdapter(amountAdapter);
					cardType = "SZX";
					cardNumber.setHint("输入卡号(16位)");
					cardNumberLength = 16;
					cardNumber.setFilters(new InputFilter[]{new LengthFilter(cardNumberLength)});
					password.setHint("输入密码(17位)");
					passwordLength = 17;
					password.setFilters(new InputFilter[]{new LengthFilter(passwordLength)});
					break;
				case 6:
					amountAdapter = new ArrayAdapter<String>(CardPayActivity.this,
							android.R.layout.simple_spinner_item, zhejiangAmounts);
					amountAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					amount.setAdapter(amountAdapter);
					cardType = "SZX";
					cardNumber.setHint("输入卡号(10位)");
					cardNumberLength = 10;
					cardNumber.setFilters(new InputFilter[]{new LengthFilter(cardNumberLength)});
					password.setHint("输入密码(8位)");
					passwordLength = 8;
					password.setFilters(new InputFilter[]{new LengthFilter(passwordLength)});
					break;
				case 7:
					amountAdapter = new ArrayAdapter<String>(CardPayActivity.this,
							android.R.layout.simple_spinner_item, fujianAmounts);
					amountAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					amount.setAdapter(amountAdapter);
					cardType = "SZX";
					cardNumber.setHint("输入卡号(16位)");
					cardNumberLength = 16;
					cardNumber.setFilters(new InputFilter[]{new LengthFilter(cardNumberLength)});
					password.setHint("输入密码(17位)");
					passwordLength = 17;
					password.setFilters(new InputFilter[]{new LengthFilter(passwordLength)});
					break;
				default:
					break;
				}
				
				// A new amount listener is attached every time a card type is chosen, replacing
				// the previous one. Only the latest listener writes to selectedAmount.
				amount.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						// toString of the selected array element gives back the label exactly as
						// listed, e.g. "100元".
						selectedAmount = amount.getSelectedItem().toString();
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		
		btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(cardType==null){
					Utils.showLongToast(CardPayActivity.this, "请选择充值卡类型");
					return;
				}
				// LengthFilter only caps length, so these strings can be shorter than the digit
				// count shown in the hint.
				String cardNumberStr = cardNumber.getText().toString();
				String passwordStr = password.getText().toString();
				
				// The arguments are the card type code, the raw field text and the amount label.
				// The result comes back through one of the three PListener methods below.
				BP.pay(CardPayActivity.this, cardType, cardNumberStr, passwordStr, selectedAmount, new PListener() {
					
					@Override
					public void unknow() {
						// Called when the outcome is unknown; the message asks the user to check
						// again manually later.
						Utils.toast(CardPayActivity.this, "支付结果未知,请稍后手动查询");
						
					}
					
					@Override
					public void succeed() {
						Utils.toast(CardPayActivity.this, "支付成功!");
						
					}
					
					@Override
					public void fail(int code, String reason) {
						// The code and reason are joined with a semicolon, e.g. code 3 with reason
						// "timeout" shows "支付失败!3;timeout".
						Utils.toast(CardPayActivity.this, "支付失败!"+code+";"+reason);
						
					}
				});
			}
		});

	}

	/**
	 * 获取字符串dip值
	 * 
	 * @param context
	 * @param px
	 * @return
	 */
	public static int getDip(Context context, int px) {
		// The argument is treated as a dip value and converted to pixels using the display
		// density.
		Resources r = context.getResources();
		float fpx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, px,
				r.getDisplayMetrics());
		// The cast truncates toward zero: 48 dip at density 1.5 gives 72.0 and returns 72, while
		// 48 at density 1.33 gives 63.84 and returns 63.
		return (int) fpx;
	}
}

/*
 * Sells coins, props, the full game and oil through MMSDK, then applies each purchase to saved
 * data and to the running scenes. Each buy method stores the chosen item array in currentToBuy
 * before ordering. The success or failure callback then picks its branch by comparing currentToBuy
 * with the item arrays, and reSet replaces it afterwards so that a later callback matches no item.
 * init must run before any purchase, because it stores the game context, starts the SDK and reads
 * the SIM type.
 */
package com.mivonor.pacific.pay;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.mivonor.pacific.MyGame;
import com.mivonor.pacific.data.Share;
import com.mivonor.pacific.util.TelephonyInfo;

public class MyPay {

	/**
	 * Each item is a pair: index 0 is the shop id given to getMMCode, and index 1 is the label
	 * shown in the success and failure toasts.
	 */
	public static final String[] Pay_1yuan = { "001", "600金币" };
	public static final String[] Pay_2yuan = { "002", "1500金币" };
	public static final String[] Pay_4yuan = { "003", "4000金币" };
	public static final String[] Pay_6yuan = { "004", "9000金币" };
	public static final String[] Pay_bomb3 = { "005", "3枚炸弹" };
	public static final String[] Pay_life3 = { "006", "1条生命" };// 复活

	public static final String[] Pay_blood3 = { "007", "3枚血包" };

	public static final String[] Pay_game = { "008", "完成版游戏" };

	public static final String[] Pay_oilTwo = { "009", "购买2000L汽油" };

	public static final String[] Pay_oilSix = { "010", "购买10000L汽油" };

	private static MyPay Instance;

	public static MyPay getInstance() {
		if (Instance == null)
			Instance = new MyPay();
		return Instance;
	}

	/**
	 * Holds one of the item arrays while an order is pending. succeedBuy and failBuy test it with
	 * equals, which for arrays means identity, so it must reference the constant array itself.
	 */
	private String[] currentToBuy;

	private MyGame mContext;

	// 检测到的手机SIM卡类型，2为移动卡
	public static int phone_type = 0;

	public void init(MyGame context) {
		mContext = context;
		MMSDK.initSDK(context);
		phone_type = TelephonyInfo.getPhoneType(context);
	}

	// 购买真实产品，需要MM计费内容
	public void buyGold(String[] buyCode) {
		currentToBuy = buyCode;
		// Only phone type 2 goes on to an order; any other type gets a toast and nothing is
		// bought.
		if (phone_type == 2) {
			buy(currentToBuy[0], currentToBuy[1], callBack);
		} else {
			mToast(mContext, "请使用移动卡支付！");
		}
	}

	/**
	 * Unlike buyGold, this makes no SIM type check.
	 */
	public void buyMap() {
		currentToBuy = Pay_game;
		buy(currentToBuy[0], currentToBuy[1], callBack);
	}

	

	public void buyProps(int propsId, int num) {
		Log.d("TAG", "propsId: " + propsId + "   num: " + num);
		// Any id other than blood, bomb, life or game returns before ordering and leaves
		// currentToBuy unchanged.
		if(propsId==Share.ID_blood){
			currentToBuy = Pay_blood3;
		}else if(propsId==Share.ID_bomb){
			currentToBuy = Pay_bomb3;
			
		}else if(propsId==Share.ID_life){
			currentToBuy = Pay_life3;
			
		}else if(propsId==Share.ID_game){
			currentToBuy = Pay_game;
		}else{
			return;
		}
		if (phone_type == 2) {
			// Calls MMSDK.buy directly, so the isTest shortcut in buy does not apply here.
			MMSDK.buy(getMMCode(currentToBuy[0]), new MMSDK.MMSDKCallBack() {

				@Override
				public void paySuccess(String payCode) {
					succeedBuy();
				}

				@Override
				public void payFailed(String msg) {
					failBuy();
				}
			});
		} else {
			mToast(mContext, "请使用移动卡支付！");
		}

	}
	
	
    /**
     * Adds to the saved coin total, then refreshes the game HUD and the shop when those scenes
     * exist; e.g. 200 saved plus 600 gives 800.
     */
    private void addGold(int gold){
    	int oldGold = Share.getGold(MyGame.getInstance());
    	oldGold+=gold;
    	Share.setGold(MyGame.getInstance(), oldGold);
    	if(mContext.getGameScene()!=null){
    		mContext.getGameScene().getMyHUD().refreshGold();
    	}
    	if(MyGame.getInstance().getShopScene()!=null){
    		MyGame.getInstance().getShopScene().freshProp();
    	}
    }
    
	/**
	 * Reads the float count, adds num and saves the sum; 2 bombs plus 3 become 5.
	 */
	private void addProps(int propsId,int num){
		float oldNum = Share.getProps(MyGame.getInstance(),propsId);
		oldNum+=num;
		Share.setProps(MyGame.getInstance(),propsId,oldNum);
	    if(MyGame.getInstance().getShopScene()!=null){
	    	MyGame.getInstance().getShopScene().freshProp();
	    }
	}
	
	
	
	/**
	 * Needs a live game scene, which it uses without a check. It marks the scene active, updates
	 * the oil HUD and hides the oil board when the HUD exists, then resumes play.
	 */
	private void addOil(int num){
		int oldNum = Share.getOil(MyGame.getInstance());
		oldNum+=num;
		Share.setOil(MyGame.getInstance(),oldNum);
		mContext.getGameScene().setActivity(true);
		//更新弹窗显示汽油
		if(MyGame.getInstance().getGameScene().mMyHUD!=null){
			MyGame.getInstance().getGameScene().setOil(oldNum);
			MyGame.getInstance().getGameScene().mMyHUD.updateOil("numberY", 4);
			MyGame.getInstance().getGameScene().mMyHUD.unDisplayOilBoard();
		}
		mContext.getGameScene().goonGame();
	}
	
	
	

	
	// 购买函数
	private void buy(String itemId, String itemName, MMSDK.MMSDKCallBack callBack) {
		// With isTest set, no order is placed and the success path runs at once.
		if (isTest) {
			succeedBuy();
		} else {
			// 通过商店物品ID得到对应的MM计费码
			String payCode = getMMCode(itemId);
			Log.d("TAG", "itemId: " + itemId);
			// 实现支付
			MMSDK.buy(payCode, callBack);
		}
	}

	/**
	 * Shared callback for buyGold and buyMap; buyProps builds its own callback with the same two
	 * outcomes.
	 */
	MMSDK.MMSDKCallBack callBack = new MMSDK.MMSDKCallBack() {

		@Override
		public void paySuccess(String payCode) {
			succeedBuy();

		}

		@Override
		public void payFailed(String msg) {

			failBuy();
		}
	};

	private static boolean isTest = false;

	// 购买成功
	private void succeedBuy() {
		// Coin packs add 600, 1500, 4000 or 9000 coins; the bomb and blood packs add 3 of their
		// prop, and the life pack adds 1.
		if (currentToBuy.equals(Pay_1yuan)) {
			addGold(600);
			Toast.makeText(mContext, "成功购买" + Pay_1yuan[1], Toast.LENGTH_SHORT).show();
		} else if (currentToBuy.equals(Pay_2yuan)) {
			addGold(1500);
			Toast.makeText(mContext, "成功购买" + Pay_2yuan[1], Toast.LENGTH_SHORT).show();
		} else if (currentToBuy.equals(Pay_4yuan)) {
			addGold(4000);
			Toast.makeText(mContext, "成功购买" + Pay_4yuan[1], Toast.LENGTH_SHORT).show();
		} else if (currentToBuy.equals(Pay_6yuan)) {
			addGold(9000);
			Toast.makeText(mContext, "成功购买" + Pay_6yuan[1], Toast.LENGTH_SHORT).show();
		} else if (currentToBuy.equals(Pay_bomb3)) {

			addProps(Share.ID_bomb, 3);
			Toast.makeText(mContext, "成功购买" + Pay_bomb3[1], Toast.LENGTH_SHORT).show();
		} else if (currentToBuy.equals(Pay_life3)) {
			addProps(Share.ID_life, 1);
			Toast.makeText(mContext, "成功购买" + Pay_life3[1], Toast.LENGTH_SHORT).show();
			// 让复活窗口消失，复活飞机
			if(mContext.getGameScene()!=null&&mContext.getGameScene().getRole().buyInGame){
				mContext.getGameScene().getMyHUD().unDisplayRevive();
				mContext.getGameScene().getRole().callRole();
				mContext.getGameScene().getRole().buyInGame = false;
			}
			
		} else if (currentToBuy.equals(Pay_blood3)) {
			addProps(Share.ID_blood, 3);
			Toast.makeText(mContext, "成功购买" + Pay_blood3[1], Toast.LENGTH_SHORT).show();
			
		} else if (currentToBuy.equals(Pay_game)) {
			
			// Saves the activation flag and unblocks the running game scene, so this branch
			// expects a game scene to exist.
			Share.setActivity(mContext, true);
			mContext.getGameScene().setActivity(true);
			mContext.getGameScene().getMyHUD().unDisplayActivity();
			mContext.getGameScene().goonGame();
			Toast.makeText(mContext, "成功购买" + Pay_game[1], Toast.LENGTH_SHORT).show();
		} else if (currentToBuy.equals(Pay_oilTwo)) {
		
			addOil(2000);
			Toast.makeText(mContext, "成功购买" + Pay_oilTwo[1], Toast.LENGTH_SHORT).show();
		} else if (currentToBuy.equals(Pay_oilSix)) {
			addOil(10000);
			Toast.makeText(mContext, "成功购买" + Pay_oilSix[1], Toast.LENGTH_SHORT).show();
		}
		// The reset runs for every outcome, including when no branch matched.
		reSet();
	}

	// 购买失败
	private void failBuy() {
		// On failure only a toast is shown; no saved data changes.
		if (currentToBuy.equals(Pay_1yuan)) {
			Toast.makeText(mContext, "购买" + Pay_1yuan[1] + "失败", Toast.LENGTH_SHORT)
					.show();
		} else if (currentToBuy.equals(Pay_2yuan)) {
			Toast.makeText(mContext, "购买" + Pay_2yuan[1] + "失败", Toast.LENGTH_SHORT)
					.show();
		} else if (currentToBuy.equals(Pay_4yuan)) {
			Toast.makeText(mContext, "购买" + Pay_4yuan[1] + "失败", Toast.LENGTH_SHORT)
					.show();
		} else if (currentToBuy.equals(Pay_6yuan)) {
			Toast.makeText(mContext, "购买" + Pay_6yuan[1] + "失败", Toast.LENGTH_SHORT)
					.show();
		} else if (currentToBuy.equals(Pay_bomb3)) {
			Toast.makeText(mContext, "购买" + Pay_bomb3[1] + "失败", Toast.LENGTH_SHORT)
					.show();
		} else if (currentToBuy.equals(Pay_life3)) {
			Toast.makeText(mContext, "购买" + Pay_life3[1] + "失败", Toast.LENGTH_SHORT)
					.show();

		} else if (currentToBuy.equals(Pay_blood3)) {
			Toast.makeText(mContext, "购买" + Pay_blood3[1] + "失败",
					Toast.LENGTH_SHORT).show();
		} else if (currentToBuy.equals(Pay_game)) {
			Toast.makeText(mContext, "购买" + Pay_game[1] + "失败",Toast.LENGTH_SHORT).show();
		} else if (currentToBuy.equals(Pay_oilTwo)) {
			Toast.makeText(mContext, "购买" + Pay_oilTwo[1] + "失败",Toast.LENGTH_SHORT).show();
		} else if (currentToBuy.equals(Pay_oilSix)) {
			Toast.makeText(mContext, "购买" + Pay_oilSix[1] + "失败",Toast.LENGTH_SHORT).show();
		}
		reSet();
	}

	private String getMMCode(String item) {
		String code;
		// Maps a shop id to an entry of MMSDK.APP_CODE, and an id that matches none gets
		// APP_CODE[1]. Matching uses ==, so the id must be the same constant string taken from an
		// item array.
		if (item == Pay_1yuan[0]) {
			code = MMSDK.APP_CODE[0];
		} else if (item == Pay_2yuan[0]) {
			code = MMSDK.APP_CODE[1];
		} else if (item == Pay_4yuan[0]) {
			code = MMSDK.APP_CODE[2];
		} else if (item == Pay_6yuan[0]) {
			code = MMSDK.APP_CODE[3];
		} else if (item == Pay_bomb3[0]) {
			code = MMSDK.APP_CODE[4];
		} else if (item == Pay_life3[0]) {
			code = MMSDK.APP_CODE[6];
		} else if (item == Pay_blood3[0]) {
			code = MMSDK.APP_CODE[5];
		} else if (item == Pay_game[0]) {
			code = MMSDK.APP_CODE[8];
		} else if (item == Pay_oilTwo[0]) {
			code = MMSDK.APP_CODE[7];
		} else if (item == Pay_oilSix[0]) {
			code = MMSDK.APP_CODE[8];
		} else {
			code = MMSDK.APP_CODE[1];
		}
		return code;
	}

	private void mToast(Context context, String message) {
		Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
	}

	private void reSet() {
		// The placeholder pair is a fresh array, so it equals none of the item constants.
		currentToBuy = new String[] { "0", "购买失败" };
	}
}

/*
 * Persists the game's settings and progress in Android SharedPreferences and reads them back, with
 * a default for any missing key. Most values live in the preference file named by Shared_Data. The
 * new-game flag and the current level each use their own file, named by IsNewGame and
 * currentLevel. Every setter writes through an editor with commit(), which writes synchronously,
 * so a getter called right after sees the new value.
 */
package com.mivonor.pacific.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.mivonor.pacific.MyGame;

import java.util.ArrayList;
import java.util.Collections;

public class Share {
	
	
	/**
	 * Name of the main preference file, shared by the settings, score, props, gold, plane, oil and
	 * distance entries.
	 */
	public static final String Shared_Data ="Data";
	public static final String IsSound = "IsSound";
	public static final String IsVibrate = "IsVibrate";
	public static final String Level = "level";
	/**
	 * Prefix joined with a prop id to form a key, e.g. PROPS + ID_bomb gives "props12".
	 */
	public static final String PROPS = "props";
	public static final String GOLD = "gold";
	public static final int ID_ship_1 = 1;
	public static final int ID_ship_2 = 2;
	public static final int ID_ship_3 = 3;
	public static final int ID_ship_4 = 4;
	public static final int ID_ship_5 = 5;
	public static final int ID_ship_6 = 6;
	/**
	 * ID_blood, ID_bomb, ID_life and ID_game are also matched by MyPay.buyProps to pick the pay
	 * item to order.
	 */
	public static final int ID_blood = 11;
	public static final int ID_bomb = 12;
	public static final int ID_life = 13;
	public static final int ID_helper = 14;
	public static final int ID_game = 15;
	public static final String IsNewGame = "IsNewGame";
	public final static String currentLevel = "currentLevel";
	
	
	//重置为新游戏
	public static void reseNewGame(Context context){
		// Writes false to "NewGame" in the IsNewGame file and then zeroes the stored level, so one
		// call clears both files.
		SharedPreferences.Editor  editor = context.getSharedPreferences(IsNewGame, Context.MODE_PRIVATE).edit();
		editor.putBoolean("NewGame", false);
		editor.commit();
		resetCurrentLevel(context);
	}
	/**
	 * Writes 0, while getCurrentLevel falls back to 1 only when no value was ever stored, so after
	 * a reset the getter returns 0.
	 */
	private static void resetCurrentLevel(Context context){
		SharedPreferences.Editor editor = context.getSharedPreferences(currentLevel, Context.MODE_PRIVATE).edit();
		editor.putInt(currentLevel, 0);
		editor.commit();
	}
	//保存当前游戏关卡
	public static void setCurrentLevel(Context context,int level){
		SharedPreferences.Editor editor = context.getSharedPreferences(currentLevel, Context.MODE_PRIVATE).edit();
		editor.putInt(currentLevel, level);
		editor.commit();
	}
	
	public static int getCurrentLevel(Context context){
		SharedPreferences sp = context.getSharedPreferences(currentLevel, Context.MODE_PRIVATE);
		// Returns 1 when the key is absent.
		return sp.getInt(currentLevel, 1);
	}
	
	//开始新的游戏
	public static void startNewGame(Context context){
		SharedPreferences.Editor editor = context.getSharedPreferences(IsNewGame, Context.MODE_PRIVATE).edit();
		editor.putBoolean("NewGame", true);
		editor.commit();
	}
	
	public static boolean getIsNewGame(Context context){
		SharedPreferences sp = context.getSharedPreferences(IsNewGame, Context.MODE_PRIVATE);
		// Reads false until startNewGame has written true.
		return sp.getBoolean("NewGame", false);
	}
	
	//记录音乐 是否开启
	public static void setIsSound(Context context,boolean value){
		SharedPreferences.Editor editor = context.getSharedPreferences(Shared_Data, Context.MODE_PRIVATE).edit();
		editor.putBoolean(IsSound, value);
		editor.commit();
	}
	//返回音乐 是否开启，默认是开启音乐
	public static boolean getIsSound(Context context){
		SharedPreferences sp = context.getSharedPreferences(Shared_Data, Context.MODE_PRIVATE);
		return sp.getBoolean(IsSound, true);
	}
	//记录震动 是否开启
	public static void setIsVibrate(Context context,boolean value){
		SharedPreferences.Editor editor = context.getSharedPreferences(Shared_Data, Context.MODE_PRIVATE).edit();
		editor.putBoolean(IsVibrate, value);
		editor.commit();
	}
	//返回是否开启震动，默认是开启震动
	public static boolean getIsVibrate(Context context){
		SharedPreferences sp = context.getSharedPreferences(Shared_Data, Context.MODE_PRIVATE);
		return sp.getBoolean(IsVibrate, true);
	}
	
	//记录分数
	public static void setPoint(Context context, int newScore){
		SharedPreferences.Editor editor = context.getSharedPreferences(Shared_Data, Context.MODE_PRIVATE).edit();
		// Keeps only the highest score under the Level key: stored 120 with newScore 100 leaves
		// 120, and with 150 stores 150. An equal score writes nothing.
		int scores = getPoint(context);
		if(scores < newScore){
			editor.putInt(Level, newScore);
			editor.commit();
		}
	}
	//返回最高分，默认是没有记录分数
	public static int getPoint(Context context){
		SharedPreferences sp = context.getSharedPreferences(Shared_Data, Context.MODE_PRIVATE);
		return sp.getInt(Level, 0);
	}
	
	//记录道具的数量
	public static void setProps(Context context,int propsId,float number){
		SharedPreferences.Editor editor = context.getSharedPreferences(Shared_Data, Context.MODE_PRIVATE).edit();
		// Counts are stored as floats under PROPS+propsId, which is why MyPay adds whole numbers
		// to a float read back here.
		editor.putFloat(PROPS+propsId, number);
		editor.commit();
	}
	
	//返回道具数量
	public static float getProps(Context context,int propsId){
		SharedPreferences sp = context.getSharedPreferences(Shared_Data, Context.MODE_PRIVATE);
		return sp.getFloat(PROPS+propsId, 0);
	}
	
	
	public static void setGold(Context context,int number){
		SharedPreferences.Editor editor = context.getSharedPreferences(Shared_Data, Context.MODE_PRIVATE).edit();
		editor.putInt(GOLD, number);
		editor.commit();
	}
	
	//返回金币数量
	public static int getGold(Context context){
		SharedPreferences sp = context.getSharedPreferences(Shared_Data, Context.MODE_PRIVATE);
		return sp.getInt(GOLD, 0);
	}
	
	
	public static void setBuyPlane(Context context,int num,boolean isBuy){
		// Mode 0 has the same value as Context.MODE_PRIVATE, so this reaches the same file as the
		// other methods.
		SharedPreferences.Editor editor = context.getSharedPreferences(Shared_Data, 0).edit();
		// Stores one boolean per plane number under "buyPlane" followed by num, so a number never
		// stored reads as not bought.
		editor.putBoolean("buyPlane"+num, isBuy);
		editor.commit();
	}
	
	//返回飞机是否已购买
	public static boolean getBuyPlane(Context context,int num){
		SharedPreferences sp = context.getSharedPreferences(Shared_Data, 0);
		boolean n = sp.getBoolean("buyPlane"+num, false);
		return n;
	}
	
	
	

	public static void setSelectPlane(Context context,int num){
		SharedPreferences.Editor editor = context.getSharedPreferences(Shared_Data, Context.MODE_PRIVATE).edit();
		editor.putInt("selectPlane", num);
		editor.commit();
	}
	
	//返回选中的飞机
	public static int getSelectPlane(Context context){
		SharedPreferences sp = context.getSharedPreferences(Shared_Data, Context.MODE_PRIVATE);
		// Returns 0 when no plane has been selected.
		return sp.getInt("selectPlane", 0);
	}
	
	public static void setIsFirst(Context context,boolean isFirst){
		SharedPreferences.Editor editor = context.getSharedPreferences(Shared_Data, Context.MODE_PRIVATE).edit();
		editor.putBoolean("isFirst", isFirst);
		editor.commit();
	}
	
	
	public static boolean getIsFirst(Context context){
		SharedPreferences sp = context.getSharedPreferences(Shared_Data, Context.MODE_PRIVATE);
		return sp.getBoolean("isFirst", false);
	}
	
	
	public static void setActivity(Context context,boolean isActivity){
		SharedPreferences.Editor editor = context.getSharedPreferences(Shared_Data, 0).edit();
		editor.putBoolean("isActivity", isActivity);
		editor.commit();
	}
	
	
	public static boolean getIsActivity(Context context){
		SharedPreferences sp = context.getSharedPreferences(Shared_Data, 0);
		// Reads false until set; MyPay.succeedBuy sets it true after the full-game purchase.
		boolean n = sp.getBoolean("isActivity", false);
		return n;
	}
	
	
	public static void setData(Context context,int data){
		SharedPreferences.Editor editor = context.getSharedPreferences(Shared_Data, Context.MODE_PRIVATE).edit();
		editor.putInt("data", data);
		editor.commit();
	}
	
	
	public static int getData(Context context){
		SharedPreferences sp = context.getSharedPreferences(Shared_Data, Context.MODE_PRIVATE);
		return sp.getInt("data", 1130708);
	}
	
	
	
	
	public static void setOil(Context context,int data){
		SharedPreferences.Editor editor = context.getSharedPreferences(Shared_Data, Context.MODE_PRIVATE).edit();
		editor.putInt("oil", data);
		editor.commit();
	}
	
	
	public static int getOil(Context context){
		SharedPreferences sp = context.getSharedPreferences(Shared_Data, Context.MODE_PRIVATE);
		// Oil starts at 0; MyPay.addOil reads this, adds the bought amount and writes the sum
		// back.
		return sp.getInt("oil", 0);
	}
	
	/**
	 * 按顺序保存距离记录，键为"distance"加下标
	 */
	public static void setDistance(Context context,ArrayList<Integer> data){
		SharedPreferences.Editor editor = context.getSharedPreferences(Shared_Data, Context.MODE_PRIVATE).edit();
		// Writes the entries in list order as distance0, distance1 and so on, committing after
		// each put. Keys beyond data.size() keep their old values.
		for(int i = 0 ; i < data.size() ; i++){
			editor.putInt("distance"+i, data.get(i));
			editor.commit();
		}
	}
	
	
	public static ArrayList<Integer> getDistance(Context context){
		SharedPreferences sp = context.getSharedPreferences(Shared_Data, Context.MODE_PRIVATE);
		ArrayList<Integer> n = new ArrayList<Integer>(5);
		// Reads six keys, distance0 to distance5, so the returned list holds six entries, with 0
		// for any key never written.
		for(int i = 0 ; i < 6 ;i ++){
			n.add(sp.getInt("distance"+i, 0));
		}
		return n;
	}
	
	
	public static void saveRecord(int distance){
		//获取之前保存的新纪录
		ArrayList<Integer> record = getDistance(MyGame.getInstance());
		// Compares the new distance with the entry at index 1 of the ascending list. When the
		// distance is larger, it replaces that entry, then the list is re-sorted and all six
		// values are saved. Example: [0,0,0,0,0,0] and 500 gives [0,500,0,0,0,0], which sorts to
		// [0,0,0,0,0,500].
		if(record.get(1)<distance){
			record.set(1, distance);
			Collections.sort(record);//排序，距离将按照从小到大排序
			setDistance(MyGame.getInstance(), record);
		}
	}
	
	
}

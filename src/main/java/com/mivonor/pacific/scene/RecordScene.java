/*
 * Shows a records screen of five distance rows on a centred board, with a back button that
 * finishes the scene. onCreate builds the layout once and keeps the five NumberSprite2 rows in
 * fields. onResume then reads the saved distances through Share.getDistance and writes one into
 * each row, so the values refresh each time the scene resumes. onResume therefore relies on
 * onCreate having run first.
 */
package com.mivonor.pacific.scene;

import com.mivonor.pacific.Constant;
import com.mivonor.pacific.MyGame;
import com.mivonor.pacific.component.MyButton;
import com.mivonor.pacific.component.NumberSprite2;
import com.mivonor.pacific.data.Share;
import com.orangegame.engine.entity.scene.OrangeGameScene;
import com.orangegame.engine.entity.scene.tool.SceneBundle;
import com.orangegame.engine.entity.sprite.PackerSprite;

import java.util.ArrayList;

import org.anddev.andengine.input.touch.TouchEvent;

public class RecordScene extends OrangeGameScene {
	
	/**
	 * Rows from top to bottom; their values are set in onResume, not at creation.
	 */
	private NumberSprite2 num1,num2,num3,num4,num5;

	@Override
	public void onCreate(SceneBundle mBundle) {
		super.onCreate(mBundle);
		PackerSprite bg = new PackerSprite(0, 0, "mainBg");
		this.attachChild(bg);
		
		PackerSprite bgTop = new PackerSprite(0,0,"mainBgTop");
		bgTop.setScale(Constant.RX2);
		bgTop.setCentrePositionX(Constant.CX);
		this.attachChild(bgTop);

		PackerSprite board = new PackerSprite(0, 0, "board");
		board.setCentrePosition(Constant.CX, Constant.CY);

		MyButton prepaid = new MyButton(116, 422, "buttonBg2",
				"buttonHit2", "back", MyGame.getInstance(), 111, 45, RecordScene.this) {
			@Override
			public boolean onAreaTouched(
					final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
				if (onClick) {
					onClick = false;
					RecordScene.this.finish();
				}
				return true;
			}
		};
		
		// Labels sit at x 50 and icons at x 276, with rows 60 apart from y 93 to 333. Each row's
		// number is placed 4 px lower at x 93, for example at 97 and 157.
		PackerSprite rTop  = new PackerSprite(125,27,"recordT");
		PackerSprite r1  = new PackerSprite(50,93,"record1");
		PackerSprite r1ico  = new PackerSprite(276,93,"record1Ico");
		PackerSprite r2  = new PackerSprite(50,153,"record2");
		PackerSprite r2ico  = new PackerSprite(276,153,"record2Ico");
		PackerSprite r3  = new PackerSprite(50,213,"record3");
		PackerSprite r3ico  = new PackerSprite(276,213,"record3Ico");
		PackerSprite r4  = new PackerSprite(50,273,"record4");
		PackerSprite r4ico  = new PackerSprite(276,273,"record4Ico");
		PackerSprite r5  = new PackerSprite(50,333,"record5");
		PackerSprite r5ico  = new PackerSprite(276,333,"record5Ico");
		
		board.attachChild(rTop);
		board.attachChild(r1);
		board.attachChild(r1ico);
		board.attachChild(r2);
		board.attachChild(r2ico);
		board.attachChild(r3);
		board.attachChild(r3ico);
		board.attachChild(r4);
		board.attachChild(r4ico);
		board.attachChild(r5);
		board.attachChild(r5ico);
		board.attachChild(prepaid);
		
		num1 = new NumberSprite2(93,97,"numberY",0, 0.8f, false);
		num1.attachToEntity(board);
		num1.setUnit(new PackerSprite(0,0,"distanceUnit"));
		
		num2 = new NumberSprite2(93,157,"numberY",1, 0.8f, false);
		num2.attachToEntity(board);
		num2.setUnit(new PackerSprite(0,0,"distanceUnit"));

		num3 = new NumberSprite2(93,217,"numberY",2, 0.8f, false);
		num3.attachToEntity(board);
		num3.setUnit(new PackerSprite(0,0,"distanceUnit"));
		
		num4 = new NumberSprite2(93,277,"numberY",3, 0.8f, false);
		num4.attachToEntity(board);
		num4.setUnit(new PackerSprite(0,0,"distanceUnit"));
		
		num5= new NumberSprite2(93,337,"numberY",4, 0.8f, false);
		num5.attachToEntity(board);
		num5.setUnit(new PackerSprite(0,0,"distanceUnit"));
		
		this.attachChild(board);

		// Only the back button is registered for touches; the record sprites are display only.
		registerTouchArea(prepaid);

	}

	@Override
	public void onResume() {
		super.onResume();
		ArrayList<Integer> record = Share.getDistance(MyGame.getInstance());
		// The list is read from index 5 down to 1, so the top row shows the last entry and index 0
		// is never shown. The list must hold at least six entries, or get throws
		// IndexOutOfBoundsException.
		num1.update(record.get(5));
		num2.update(record.get(4));
		num3.update(record.get(3));
		num4.update(record.get(2));
		num5.update(record.get(1));
	}
}

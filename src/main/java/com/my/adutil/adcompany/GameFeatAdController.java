/*
 * Wraps one GameFeat controller per instance, created in the constructor, for an activity.
 * onStart4Ad activates it with the context, and showInsGF and showWallGF open its popup ad and its
 * wall on the activity. initIns and initWall do no setup and return this so calls can be chained.
 */
package com.my.adutil.adcompany;

import android.app.Activity;
import android.content.Context;

import jp.basicinc.gamefeat.android.sdk.controller.GameFeatAppController;

public class GameFeatAdController
{
    //**************************************
    // 定数
    //**************************************
    private static final String TAG = "ADLOG";


    //**************************************
    // メンバー変数
    //**************************************
    // アプリケーションを格納
    private Context mContext;
    //  Threadに渡すActivityを格納
    private Activity mAct;

    /**
     * Assigned once in the constructor and never set to null in this class, so the null checks in
     * the show methods always pass.
     */
    private GameFeatAppController gfAppController;

    /**
     * コンストラクタ
     *
     * 必要な情報をメンバ変数に格納する
     */
    public GameFeatAdController(Context context, Activity act)
    {
        super();

        // アプリケーションを格納
        mContext = context;
        mAct = act;
        // GFController生成
        gfAppController = new GameFeatAppController();
    }


    // ゲームフィートOnStart()時に呼び出す
    public void onStart4Ad() {
        // ゲームフィートSDKの初期化
        gfAppController.activateGF(mContext, false, false, true );
    }

    // ゲームフィートのインターシャル広告表示
    public void showInsGF() {
        if( gfAppController != null ){
            // ゲームフィート広告の表示
            gfAppController.showPopupAdDialog( mAct );
        }
    }

    public void showWallGF() {
        if(gfAppController != null) {
            //　ゲームフィートWallの表示
            gfAppController.show( mAct);
        }
    }

    public GameFeatAdController initIns()
    {
        if ("".equals(""))
        {
            // インターステーシャルの場合は事前に設定を行わない

        }
        return this;
    }

    // ウォール初期化
    public GameFeatAdController initWall()
    {
        if ("".equals(""))
        {
            // ウォールの場合は事前にリージョンを設定しない
        }
        return this;
    }

}

package com.rennonix.ga.javascript.handle.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rennonix.ga.R;
import com.rennonix.ga.base.util.GsonUtil;
import com.rennonix.ga.base.util.ListUtils;
import com.rennonix.ga.client.gamecircles.widget.RecruitTopicOperationDialogFragment;
import com.rennonix.ga.client.widget.summer.dialog.SummerAlertDialogFragment;
import com.rennonix.ga.javascript.handle.common.IApiModule.IApiMethod;
import com.rennonix.ga.model.game.Game;
import com.rennonix.ga.model.gamecircle.GuildRecruitDetailInfo;
import com.rennonix.ga.model.gamecircle.RecruitParamsInfo;

import java.util.List;

import unnamed.AlertDialogBuilder;
import unnamed.ErrorHandler;
import unnamed.GuildManager;
import unnamed.JsCallback;
import unnamed.MainPageNavigator;
import unnamed.RecruitDetailLauncher;
import unnamed.ReportBizType;
import unnamed.ReportClickListener;
import unnamed.ReportHelper;
import unnamed.RequestCallback;
import unnamed.ServiceLocator;

/**
 * JavaScript bridge module registered as "guildrecruit". Page calls are dispatched by name through
 * methodMap, and each handler parses its param as a JSRecruitModel.
 */
public class GuildRecuit extends BaseModule implements IApiMethod {
    public static final String MODULE_NAME = "guildrecruit";

    private static final String PUBLISH_RECRUIT = "publish";
    private static final String MODIFY_RECRUIT = "modify";
    private static final String DELETE_RECRUIT = "delete";
    private static final String SUPPORT_RECRUIT = "support";
    private static final String REPORT_RECRUIT = "report";
    private static final String GET_TOKEN = "getToken";
    private static final String JOIN_GUILD = "join";

    private int mPlatform;
    private String mServerDesc;
    private String mContent;
    int mGameId;
    int mRecruitId;
    private long mGuildId;
    private String mGuildName;
    private int mNeedVerify;
    DialogFragment notifyConfirmDeleteRecruit;
    SummerAlertDialogFragment mCommenDialog;
    RecruitTopicOperationDialogFragment reportRecruitDialog;
    String mReport;
    
    @Override
    public String moduleName() {
        return MODULE_NAME;
    }
    
    public GuildRecuit(Activity activity, WebView webView, int gameId, int recruitId, String serverDesc, String content) {
        super(activity, webView);
        mGameId = gameId;
        mRecruitId = recruitId;
        if (serverDesc != null) {
            mServerDesc = serverDesc;
        }
        if (content != null) {
            mContent = content;
        }
        // Only these names are callable from the page.
        methodMap.put(PUBLISH_RECRUIT, publish);
        methodMap.put(DELETE_RECRUIT, delete);
        methodMap.put(MODIFY_RECRUIT, modify);
        methodMap.put(SUPPORT_RECRUIT, support);
        methodMap.put(REPORT_RECRUIT, report);
        methodMap.put(JOIN_GUILD, join);
    }
    
    private IApiMethod publish = new IApiMethod() {

        @Override
        public String invoke(String param,final JsCallback callback) {
            JSRecruitModel recruitModel = GsonUtil.getGson().fromJson(param,JSRecruitModel.class);
            if(TextUtils.isEmpty(param)){
                ErrorHandler.showToast(activity,"缺少有效的游戏ID");
                return null;
            }
            toPublish(recruitModel.game_id);
            return null;
        }

    };

    private IApiMethod modify = new IApiMethod() {

        @Override
        public String invoke(String param,final JsCallback callback) {
            JSRecruitModel recruitModel = GsonUtil.getGson().fromJson(param,JSRecruitModel.class);
            // Unlike the publish path, the recruit id, platform, server text and content are
            // passed through from the page.
            MainPageNavigator.openRecruitEditor(
                    activity,
                    recruitModel.game_id, 
                    2, 
                    1, 
                    recruitModel.recruit_id,
                    recruitModel.platform, 
                    recruitModel.server_desc, 
                    recruitModel.content
                  );
            return null;
        }

    };
    
    private IApiMethod delete = new IApiMethod() {
        
        @Override
        public String invoke(String param,final JsCallback callback) {
            JSRecruitModel recruitModel = GsonUtil.getGson().fromJson(param,JSRecruitModel.class);

            // Only game id and recruit id come from the page; platform type and the two text
            // fields are fixed values sent with the delete request.
            final GuildRecruitDetailInfo info = new GuildRecruitDetailInfo();
            info.mGameId = recruitModel.game_id;
            info.mRecruitId = recruitModel.recruit_id;
            info.mPlatformType = 2;
            info.mGuildGameServer = "mark";
            info.mRecruitContent = "mark";

            // Dialogs are built on the UI thread; invoke returns null at once and the result
            // reaches the page only through callback after the user confirms.
            runOnUiThread(new Runnable() {
            @Override
            public void run() {
            showDeleteRecruitDialog(info,callback);
            }
            });
        
            return null;
        }
    };

    private IApiMethod support = new IApiMethod() {
        
        @Override
        public String invoke(String param,final JsCallback callback) {
            JSRecruitModel recruitModel = GsonUtil.getGson().fromJson(param,JSRecruitModel.class);
            // These writes replace the module-wide ids, so a later report click builds its params
            // from this game and recruit.
            mGameId = recruitModel.game_id;
            mRecruitId = recruitModel.recruit_id;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                ServiceLocator.getGameService().supportGuildRecruit(mGameId, mRecruitId, new RequestCallback(GuildRecuit.this) {
                
                    @Override
                    public void onResult(int result, String msg, Object... data) {
                        // The page receives "0" on success and the server message otherwise.
                        if(result == 0){
                            callback.callback(String.valueOf(result));
                        }else{
                            callback.callback(msg);
                        }
                    }

                });
            }
            });

            return null;
        }
    };
    
    private IApiMethod join = new IApiMethod() {

        @Override
        public String invoke(String param, final JsCallback callback) {
            JSRecruitModel recruitModel = GsonUtil.getGson().fromJson(param,JSRecruitModel.class);
            final GuildRecruitDetailInfo info = new GuildRecruitDetailInfo();
            info.mGuildId = (int) recruitModel.guild_id;
            info.mGuildName = recruitModel.guild_name;
            info.mRecruitId = recruitModel.recruit_id;
            // Only a value of exactly 1 means verification is required; any other number maps to
            // false.
            info.mNeedVerify = (recruitModel.mNeedVerify == 1);
            // When the user already belongs to a guild only a toast is shown and the callback is
            // never invoked.
            if(ServiceLocator.getGuildManager().isInGuild()){
                ErrorHandler.showToast(activity, R.string.in_other_guild);
            }else{
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    RecruitDetailLauncher.show((FragmentActivity) activity, info);
                    }
                });
            }
            return null;
        }
    };
    
    private IApiMethod report = new IApiMethod() {

        @Override
        public String invoke(String param, final JsCallback callback) {
            JSRecruitModel recruitModel = GsonUtil.getGson().fromJson(param,JSRecruitModel.class);
            mRecruitId = recruitModel.recruit_id;
            mReport  = recruitModel.report;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showReportRecruitDialog(new ReportClickListener() {
                        @Override
                        public void onReportClick() {
                            // Game id comes from the constructor or the most recent support call,
                            // not from the report payload; only the recruit id is refreshed by
                            // this handler.
                            ReportHelper.report((FragmentActivity) activity, ReportBizType.BIZ_RECRUIT, ReportHelper.buildParams(mGameId, mRecruitId));
                        }
                    });
                }
            });
            return null;
        }
    };
    
    @Override
    public String invoke(String param,JsCallback callback) {
        return null;
    }
    
    /**
     * Checks run in this order and the first one that fails decides the message: membership,
     * chairman role, guild plays this game, enough red diamonds. Only when all pass is the cost
     * confirmation shown.
     */
    public void toPublish(int gameId){
        if (!ServiceLocator.getGuildManager().isInGuild()) {
            ErrorHandler.showToast(activity, R.string.not_join_any_guild);
        }else if(!iAmGuildChairman()){
            showNotifyManagerDialog();
        }else if(!isGuildPlayingGame(gameId)){
            ErrorHandler.showToast(activity, R.string.not_in_guild_member);
        }else if(!isRedDiamondEnough()){
            showDiamondNotEnoughDialog();
        }else{
            showDiamondCostDialog(gameId);
        }
    
    }
    
    public boolean isGuildPlayingGame(int gameId) {
        List<Game> mGameList = ServiceLocator.getGameManager().getMyGuildGameList();
        
        // A null or empty guild game list means the guild is treated as not playing the game.
        if(!ListUtils.isEmpty(mGameList)){
            for (Game game : mGameList) {
                if(game.gameID == gameId){
                    return true;
                }
            }
        }
        return false;
    }
    
    public void showNotifyManagerDialog(){
        // mCommenDialog is shared by the three publish-flow dialogs, so any open one is dismissed
        // before it is replaced.
        if(mCommenDialog != null){
            mCommenDialog.dismiss();
        }
        mCommenDialog = SummerAlertDialogFragment.newInstance(activity.getString(R.string.notice_guild_master));
        mCommenDialog.setLeftButtonText(activity.getString(R.string.btn_cancel));
        mCommenDialog.setRightButtonText(activity.getString(R.string.btn_confirm));
        mCommenDialog.setOnButtonClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                mCommenDialog.dismiss();
                // Requires the chairman/admin list to hold at least one entry; its first entry's
                // account is the profile opened.
                MainPageNavigator.openUserProfile(
                        activity, ServiceLocator.getGuildManager()
                                .getGuildChairmanWithAdminList().get(0).getAccount()); 
            }
        });

        // Assumes the hosting activity is a FragmentActivity; every dialog and launcher call in
        // this module casts it.
        mCommenDialog.show(((FragmentActivity) activity).getSupportFragmentManager(),"");
    }
    
    public void showDiamondNotEnoughDialog(){
        if(mCommenDialog != null){
            mCommenDialog.dismiss();
        }
        RecruitParamsInfo recruitParamsInfo =ServiceLocator.getGameService().getRecruitParams();
        mCommenDialog = SummerAlertDialogFragment.newInstance(
                activity.getString(
                R.string.tips_red_diamond_ont_enough,recruitParamsInfo.redDiamondCost));
        mCommenDialog.setLeftButtonText(activity.getString(R.string.exit));
        mCommenDialog.setRightButtonText(activity.getString(R.string.charge));
        mCommenDialog.setOnButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mCommenDialog.dismiss();
                MainPageNavigator.openRechargePage(activity);
            }
        });

        mCommenDialog.show(((FragmentActivity) activity).getSupportFragmentManager(),"");
    }
    
    public void showDiamondCostDialog(final int gameId){
        RecruitParamsInfo recruitParamsInfo =ServiceLocator.getGameService().getRecruitParams();
        if(mCommenDialog != null){
            mCommenDialog.dismiss();
        }
        mCommenDialog = SummerAlertDialogFragment.newInstance(
                activity.getString(
                R.string.tips_recruit_info, 
                recruitParamsInfo.redDiamondCost, 
                recruitParamsInfo.recruitMemberMax));
        mCommenDialog.setLeftButtonText(activity.getString(R.string.btn_cancel));
        mCommenDialog.setRightButtonText(activity.getString(R.string.notify_btn_ok));
        mCommenDialog.setOnButtonClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                mCommenDialog.dismiss();
                // Opens the editor for a new recruit: recruit id 0 and no server or content text.
                MainPageNavigator.openRecruitEditor(
                                          activity,
                                          gameId, 
                                          1, 
                                          1, 
                                          0, 
                                          0,
                                          null,
                                          null
                                        );
            }
        });
        mCommenDialog.show(((FragmentActivity) activity).getSupportFragmentManager(),"");
    }
    
    private boolean isRedDiamondEnough(){
        RecruitParamsInfo recruitParamsInfo =ServiceLocator.getGameService().getRecruitParams();
        // Equal counts as enough: with 10 red diamonds and a cost of 10 this returns true.
        if(ServiceLocator.getGrowService().getMyGrowInfo().getRedDiamonds()
        >= recruitParamsInfo.redDiamondCost){
            return true;
        }
        return false;
    }

    private boolean iAmGuildChairman() {
        // role 1 is the guild chairman
        return ServiceLocator.getGuildManager().getMyGuildRole() == GuildManager.ROLE_CHAIRMAN;
    }

     public void showDeleteRecruitDialog(final GuildRecruitDetailInfo info,final JsCallback callBack) {
            if (notifyConfirmDeleteRecruit != null) {
            notifyConfirmDeleteRecruit.dismiss();
            }

            // Only a positive button is set; closing the dialog any other way leaves the callback
            // uncalled.
            notifyConfirmDeleteRecruit = AlertDialogBuilder.create((FragmentActivity) activity, activity.getString(R.string.delete_recruit_request_again))
            .setPositiveButton(R.string.notify_btn_ok, new DialogInterface.OnClickListener() {
        
                @Override
                @Instrumented
                public void onClick(DialogInterface dialog, int which) {
                    // Forwards the click to the GrowingIO agent before handling it.
                    VdsAgent.onClick(this, dialog, which);
                    deleteRecruitTopic(info,callBack);
                }
                }).build();
            notifyConfirmDeleteRecruit.show(((FragmentActivity) activity).getSupportFragmentManager(), "");

            }

     public void deleteRecruitTopic(final GuildRecruitDetailInfo info, final JsCallback callBack) {
        // A null info does nothing, and the callback is then never invoked.
        if(info != null){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
        ServiceLocator.getGameService().postGameGuildMemberRecruit(info,
        3,
        1,
        new RequestCallback(GuildRecuit.this) {
            @Override
            public void onResult(int result, String msg, Object... data) {
                // Success answers the page with "0" and shows a toast; any other result passes the
                // server message back with no toast.
                if (result == 0) {
                ErrorHandler.showToast(activity, activity.getString(R.string.delete_recruit_success));
                callBack.callback(String.valueOf(result));
                }else{
                callBack.callback(msg);
                }
            }

        });
        }
        });
        }
     }

    public void showReportRecruitDialog(ReportClickListener reportClickListener) {
        if (reportRecruitDialog != null) {
            reportRecruitDialog.dismiss();
        }
        // A new fragment is created per call; the earlier one is dismissed first so only one is
        // showing.
        reportRecruitDialog = new RecruitTopicOperationDialogFragment();
        reportRecruitDialog.setReportClickListener(reportClickListener);
        reportRecruitDialog.show(((FragmentActivity) activity).getSupportFragmentManager(),"");
    }
}

/*
 * Fills a caller-supplied map from route keys to fully qualified activity class names, one put per
 * route, so a URL can be resolved to the screen it opens. Most keys use the schemeless
 * //authority/path form that UrlUtils2.toSchemeless produces. Two keys keep an explicit scheme.
 * The map is only written here, never read.
 */
package com.bytedance.router.generator.mapping;

import com.bytedance.router.IMappingInitializer;

import java.util.Map;

public class SmartrouterMapping$$app implements IMappingInitializer {
    @Override
	public void init(Map<String, String> mapping) {
        mapping.put("//ggl/mine/setting/about","com.dallaren.android.eb.mine.ui.AboutActivity");
        mapping.put("//ggl/mine/setting/version_info","com.dallaren.android.eb.mine.ui.VersionInfoActivity");
        // This key keeps its scheme, so looking up the schemeless string
        // //newcomer/interest_tag_select would not equal it and would miss this entry.
        mapping.put("eb4823://newcomer/interest_tag_select","com.dallaren.android.eb.homepage.main.activity.InterestActivity");
        // ProfileActivity is the target of three keys: this one, //login/fill_info and
        // //ggl/login/baby_info_fill. Keys are unique, but values need not be.
        mapping.put("//mine/baby_info","com.dallaren.android.eb.mine.ui.ProfileActivity");
        mapping.put("//mine/setting","com.dallaren.android.eb.mine.ui.SettingsActivity");
        mapping.put("//class/extension/song_topic_detail","com.dallaren.android.eb.extension.activity.TopicSongsActivity");
        mapping.put("//login/fuzzy_rating/gift","com.dallaren.android.eb.homepage.main.activity.NewUserGiftActivity");
        mapping.put("//com.dallaren.android.eb.launcher","com.dallaren.android.eb.launcher.LauncherActivity");
        // FlutterContainerActivity likewise backs //mine/works, //debug/page and
        // //mine/read/history, so the class alone does not tell these routes apart.
        mapping.put("//mine/works","com.dallaren.android.eb.flutter.FlutterContainerActivity");
        mapping.put("//ugc_work_detail","com.dallaren.android.eb.homepage.main.activity.UgcWorkDetailActivity");
        mapping.put("//login/fill_info","com.dallaren.android.eb.mine.ui.ProfileActivity");
        mapping.put("//book/detail","com.dallaren.android.eb.followread.detail.BookDetailActivity");
        // The eb_webview_impl initializer also puts this key with the same class, so whichever
        // runs second leaves the entry unchanged.
        mapping.put("//web/main","com.ss.android.ex.webview.webx.WebxWebViewActivity");
        mapping.put("//book_series","com.dallaren.android.eb.series.BookSeriesActivity");
        mapping.put("eb4823://newcomer/eng_level_fillin","com.dallaren.android.eb.homepage.main.activity.EnglishLevelActivity");
        mapping.put("//ggl/mine/setting/account","com.dallaren.android.eb.mine.ui.AccountActivity");
        mapping.put("//ggl/home/app_home","com.dallaren.android.eb.home.impl.MainActivity");
        mapping.put("//mine/feedback","com.dallaren.android.eb.mine.ui.FeedbackActivity");
        mapping.put("//ggl/login/baby_info_fill","com.dallaren.android.eb.mine.ui.ProfileActivity");
        mapping.put("//game/main","com.dallaren.android.eb.game.activity.GameActivity");
        mapping.put("//mine/profile_generating","com.dallaren.android.eb.mine.ui.ProfileGeneratingActivity");
        mapping.put("//debug/page","com.dallaren.android.eb.flutter.FlutterContainerActivity");
        mapping.put("//book_series/play_video","com.dallaren.android.eb.series.SeriesVideoActivity");
        mapping.put("//class/extension/funny_record_list","com.dallaren.android.eb.extension.activity.RecordListActivity");
        mapping.put("//recommend","com.dallaren.android.eb.homepage.main.activity.RecommendActivity");
        mapping.put("//class/extension/song_player","com.dallaren.android.eb.extension.activity.VideoPlayActivity");
        mapping.put("//book_museum","com.dallaren.android.eb.museum.BookMuseumActivity");
        mapping.put("//login/login_auth","com.dallaren.android.eb.login.impl.PhoneLoginActivity");
        mapping.put("//eb/practice/webview","com.dallaren.android.eb.practice.impl.PracticeActivity");
        mapping.put("//classExtension/funvideorecord","com.dallaren.android.eb.dancer.FunnyRecorderActivity");
        mapping.put("//dancer/dancePlayer","com.dallaren.android.eb.dancer.FunnyPlayerActivity");
        mapping.put("//mine/read/history","com.dallaren.android.eb.flutter.FlutterContainerActivity");
        mapping.put("//eb/mine/feedback_history","com.dallaren.android.eb.feedback.history.impl.ui.FeedbackHistoryPageActivity");
        mapping.put("//login_one_key","com.dallaren.android.eb.onekeylogin.OneKeyLoginActivity");
    }
}

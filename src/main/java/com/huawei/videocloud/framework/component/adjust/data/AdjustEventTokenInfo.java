/*
 * Holds event token strings in one process-wide instance, created eagerly and reached through
 * getInstance. Each token starts null until its setter runs, and only some tokens have getters.
 * The fields are plain and unsynchronized, so a token set on one thread is guaranteed visible on
 * another only after some synchronizing action between the two threads.
 */
package com.huawei.videocloud.framework.component.adjust.data;

/**
 * Adjust event tokens, one for each tracked action; App fills them from string resources.
 */
public final class AdjustEventTokenInfo {

    /**
     * Created during class initialization, so getInstance never returns null and needs no lock.
     */
    private static final AdjustEventTokenInfo INSTANCE = new AdjustEventTokenInfo();

    private String appStart;
    private String loginByAuto;
    private String loginByPassword;
    private String loginBySms;
    private String loginBySilence;
    private String loginByGuest;
    private String openHomePage;
    private String openDetailPage;
    private String openPlayerPage;
    private String guestSignAsUser;
    private String playFreeContent;
    private String playVipContent;
    private String vipPreviewEnd;
    private String watchUntilEnd;
    private String leavePlayer;
    private String notificationOpened;
    private String subscribe;
    private String shareOnFacebook;
    private String sentFeedback;
    private String addToFavorite;
    private String playFavorite;
    private String downloadContent;
    private String watchDownload;
    private String showHistoryList;
    private String watchFromHistory;

    /**
     * The constructor is private, so the object in INSTANCE is the only one.
     */
    private AdjustEventTokenInfo() {
    }

    public static AdjustEventTokenInfo getInstance() {
        return INSTANCE;
    }

    public String getAppStart() {
        return appStart;
    }

    /**
     * All readers share this instance, so a later call replaces the token for everyone; null and
     * empty strings are stored as given.
     */
    public void setAppStart(String appStart) {
        this.appStart = appStart;
    }

    /**
     * Like every setter here, it stores the value without any check and gives no sign of whether a
     * token was already set.
     */
    public void setLoginByAuto(String loginByAuto) {
        this.loginByAuto = loginByAuto;
    }

    public void setLoginByPassword(String loginByPassword) {
        this.loginByPassword = loginByPassword;
    }

    public void setLoginBySms(String loginBySms) {
        this.loginBySms = loginBySms;
    }

    public void setLoginBySilence(String loginBySilence) {
        this.loginBySilence = loginBySilence;
    }

    public void setLoginByGuest(String loginByGuest) {
        this.loginByGuest = loginByGuest;
    }

    /**
     * Returns the value last stored by setOpenHomePage, or null if that was never called.
     */
    public String getOpenHomePage() {
        return openHomePage;
    }

    public void setOpenHomePage(String openHomePage) {
        this.openHomePage = openHomePage;
    }

    public String getOpenDetailPage() {
        return openDetailPage;
    }

    public void setOpenDetailPage(String openDetailPage) {
        this.openDetailPage = openDetailPage;
    }

    public void setOpenPlayerPage(String openPlayerPage) {
        this.openPlayerPage = openPlayerPage;
    }

    public void setGuestSignAsUser(String guestSignAsUser) {
        this.guestSignAsUser = guestSignAsUser;
    }

    public void setPlayFreeContent(String playFreeContent) {
        this.playFreeContent = playFreeContent;
    }

    public void setPlayVipContent(String playVipContent) {
        this.playVipContent = playVipContent;
    }

    public void setVipPreviewEnd(String vipPreviewEnd) {
        this.vipPreviewEnd = vipPreviewEnd;
    }

    public void setWatchUntilEnd(String watchUntilEnd) {
        this.watchUntilEnd = watchUntilEnd;
    }

    public void setLeavePlayer(String leavePlayer) {
        this.leavePlayer = leavePlayer;
    }

    public void setNotificationOpened(String notificationOpened) {
        this.notificationOpened = notificationOpened;
    }

    public void setSubscribe(String subscribe) {
        this.subscribe = subscribe;
    }

    public String getShareOnFacebook() {
        return shareOnFacebook;
    }

    public void setShareOnFacebook(String shareOnFacebook) {
        this.shareOnFacebook = shareOnFacebook;
    }

    public String getSentFeedback() {
        return sentFeedback;
    }

    public void setSentFeedback(String sentFeedback) {
        this.sentFeedback = sentFeedback;
    }

    public void setAddToFavorite(String addToFavorite) {
        this.addToFavorite = addToFavorite;
    }

    public void setPlayFavorite(String playFavorite) {
        this.playFavorite = playFavorite;
    }

    public String getDownloadContent() {
        return downloadContent;
    }

    public void setDownloadContent(String downloadContent) {
        this.downloadContent = downloadContent;
    }

    public void setWatchDownload(String watchDownload) {
        this.watchDownload = watchDownload;
    }

    /**
     * Returns null until setShowHistoryList runs, so callers that pass the token on must allow for
     * that.
     */
    public String getShowHistoryList() {
        return showHistoryList;
    }

    public void setShowHistoryList(String showHistoryList) {
        this.showHistoryList = showHistoryList;
    }

    public void setWatchFromHistory(String watchFromHistory) {
        this.watchFromHistory = watchFromHistory;
    }
}

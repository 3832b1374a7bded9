/*
 * Wraps a Cast session for one activity and turns session and media events into CastStatus changes
 * reported to a CastCallback. create returns null unless all arguments are present and the Play
 * services check returns SUCCESS. The constructor hands sessionListener to the session manager,
 * and that listener's events move castStatus between Disconnect, Connecting and Connected.
 * loadMedia builds the media info, attaches mediaStatusListener and progressListener, sends the
 * load and sets CastLoading; the status listener later raises this to Cast. Playback commands go
 * through getRemoteMediaClient, which yields null until a session is usable, and release detaches
 * the listeners and resets the status to Disconnect.
 */
package com.huawei.videocloud.logic.cast;

import android.app.Activity;
import android.net.Uri;
import android.os.RemoteException;
import android.support.v7.app.MediaRouteButton;
import android.text.TextUtils;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.ad;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.n;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.e;
import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.common.internal.y;
import com.elrotec.framework.plugable.Logger;

/**
 * 投屏助手类，将投屏相关功能和数据封装在一起
 * 注意设置接口CastCallback，这样才能在投屏状态变化时获得通知
 */
public final class CastHelper
{
	/**
	 * Within this class written only through setCastStatus, so each change reaches the callback.
	 */
	public CastStatus castStatus = CastStatus.Disconnect;
	/**
	 * Cleared by the media listener's b() and set back to true after c() has reported, so
	 * onPlayerStateChanged learns whether b() ran since the previous c().
	 */
	public boolean metadataReady = true;

	private CastContext castContext;
	private SessionManager sessionManager;
	/**
	 * create refuses a null callback, so the listeners call it without checks.
	 */
	CastCallback callback;

	private CastHelper(Activity activity, CastCallback callback)
	{
		castContext = CastContext.a(activity);
		sessionManager = castContext.b();
		sessionManager.a(this.sessionListener);
		this.callback = callback;
	}

	/**
	 * Notifies only on real transitions, passing the new status then the old one; setting
	 * Connected twice calls the callback once.
	 */
	final void setCastStatus(CastStatus castStatus) {
		if (this.castStatus != castStatus) {
			CastStatus oldStatus = this.castStatus;
			this.castStatus = castStatus;
			callback.onCastStatusChanged(this.castStatus, oldStatus);
		}
	}

	public final RemoteMediaClient getRemoteMediaClient()
	{
		Logger.e("CastHelper", "getRemoteMediaClient ");
		Logger.e("CastHelper", "The current status is:" + castStatus);
		// Any status other than Disconnect and Connecting lets the session be queried; in those
		// two, null is returned without touching the session manager.
		boolean isCanLoadMedia = CastStatus.Disconnect != castStatus && CastStatus.Connecting != castStatus;
		if (isCanLoadMedia)
		{
			CastSession castSession = this.sessionManager.b();
			Logger.e("CastHelper", "isCanLoadMedia is true castSession is " + castSession);
			// A missing session also yields null, so callers must handle a null client.
			if (castSession != null)
				return castSession.a();
			else
				Logger.w("CastHelper", "getRemoteMediaClient failed, current cast session is null");
		}
		else
		{
			Logger.w("CastHelper", "getRemoteMediaClient failed, current cast status is " + castStatus);
		}
		return null;
	}

	public static CastHelper create(Activity activity, MediaRouteButton mediaRouteButton, CastCallback callback)
	{
		// A missing argument returns null rather than throwing, so callers must check the result.
		if(mediaRouteButton == null || callback == null	|| activity == null) {
			Logger.i("CastHelper", "build cast helper failed, params can't be null");
			return null;
		}

		// test google play enable
		boolean isGooglePlayEnable = e.a().a(activity) == com.google.android.gms.common.ConnectionResult.SUCCESS;
		if (!isGooglePlayEnable) {
			Logger.w("CastHelper", "checkPlayServices failed");
		}

		// Without SUCCESS no helper is built and the caller gets null, as with missing arguments.
		if(isGooglePlayEnable){
			CastButtonFactory.a(activity.getApplicationContext(),
					mediaRouteButton);
			return new CastHelper(activity, callback);
		} else {
			Logger.i("CastHelper", "play service is invalid");
			return null;
		}
	}

	public final void resume() {
		Logger.i("CastHelper", "onResumeCast");
		// The same call the constructor makes with sessionListener; removeSessionListener is its
		// counterpart.
		this.sessionManager.a(this.sessionListener);
	}

	public final void removeSessionListener() {
		Logger.i("CastHelper", "onPauseCast");
		SessionManager manager = this.sessionManager;
		SessionManagerListener listener = this.sessionListener;
		// removes the session listener from the session manager
		y.b("Must be called from the main thread.");
		y.a(Session.class);
		y.b("Must be called from the main thread.");
		// A new n built from the listener and Session.class is passed on; a RemoteException is
		// caught and handed to SessionManager.a with a message format, so it never propagates.
		if (listener != null) {
			try {
				manager.b_3.b(new n(listener, Session.class));
			} catch (RemoteException ex) {
				SessionManager.a.a(ex, "Unable to call %s on %s.", "removeSessionManagerListener", ad.class.getSimpleName());
			}
		}
	}

	public final void destroy() {
		Logger.i("CastHelper", "onDestroyCast");
		// Identical to release apart from the log line.
		this.release();
	}
	/**
	 * Moves CastLoading to Cast once the receiver reports playing (2) or paused (3).
	 */
	private final RemoteMediaClient.Listener mediaStatusListener = new RemoteMediaClient.Listener()
	{
		@Override
		public final void a()
		{
			Logger.i("CastHelper", "onStatusUpdated");
			// The client is fetched again on every update, so updates arriving after a disconnect
			// do nothing.
			RemoteMediaClient remoteMediaClient = getRemoteMediaClient();
			if (remoteMediaClient != null)
			{
				int playerState = remoteMediaClient.i();
				Logger.i("CastHelper", "PlayerState:" + playerState);
				// playing state
				boolean isPlay = (playerState == 2);
				// paused state
				boolean isPause = (playerState == 3);
				// Other statuses are left alone, so a session that never loaded media through
				// loadMedia is not moved to Cast.
				if((isPlay || isPause)
						&& castStatus == CastStatus.CastLoading){
					setCastStatus(CastStatus.Cast);
				}
			}
		}
		@Override
		public final void b()
		{
			Logger.i("CastHelper", "onMetadataUpdated");
			metadataReady = false;
		}
		@Override
		public final void c()
		{
			Logger.i("CastHelper", "onQueueStatusUpdated");
			RemoteMediaClient localMediaClient = getRemoteMediaClient();
			if (localMediaClient != null ) {
				int playerState = localMediaClient.i();
				Logger.i("CastHelper", "PlayerState:" + playerState);
				// stateListener may be unset; the state is then dropped, but metadataReady is
				// still reset below.
				if(stateListener != null) {
					stateListener.onPlayerStateChanged(playerState, metadataReady);
				}
			}
			metadataReady = true;
		}
		@Override
		public final void d()
		{
			Logger.i("CastHelper", "onPreloadStatusUpdated");
		}
		@Override
		public final void e()
		{
			Logger.i("CastHelper", "onSendingRemoteMediaRequest");
		}
		@Override
		public final void f()
		{
			Logger.i("CastHelper", "onAdBreakStatusUpdated");
		}
	};

	public final void loadMedia(CastInfo2 castMedia)
	{
		RemoteMediaClient remoteMediaClient = getRemoteMediaClient();
		// With no client the call only logs; nothing is sent and the status stays unchanged.
		if ((remoteMediaClient != null) )
		{
			MediaMetadata mediaMetadata = new MediaMetadata(1);
			mediaMetadata.a("com.google.android.gms.cast.metadata.TITLE", castMedia.title);
			mediaMetadata.a("com.google.android.gms.cast.metadata.SUBTITLE", castMedia.subTitle);
			// Artwork is added only for a non-empty URL, so media without an image loads with no
			// images.
			if (!TextUtils.isEmpty(castMedia.imageUrl))
				mediaMetadata.a_4.add(new WebImage(Uri.parse(castMedia.imageUrl)));
			MediaInfo.Builder mediaInfoBuild = new MediaInfo.Builder(castMedia.url);
			// stream type, content type, metadata and duration are written straight into the built media info
			mediaInfoBuild.a.a_4 = 1;
			mediaInfoBuild.a.b = castMedia.contentType;
			mediaInfoBuild.a.c = mediaMetadata;
			long streamDuration = castMedia.duration;
			// Zero, positive values and -1 pass; any other negative value throws before anything
			// is sent. For example, -5 throws while -1 and 0 pass.
			if (streamDuration < 0L && streamDuration != -1L) {
				throw new IllegalArgumentException("Invalid stream duration");
			}
			mediaInfoBuild.a.d = streamDuration;
			remoteMediaClient.a(mediaStatusListener);
			RemoteMediaClient.ProgressListener mediaProgressListener = progressListener;
			y.b("Must be called from the main thread.");
			// Added only if the client's c map lacks it, so loading media repeatedly does not
			// register it twice. Proxies are kept per interval in d_3, here interval 0, and one
			// proxy collects all listeners for that interval.
			if ((mediaProgressListener != null) && (!remoteMediaClient.c.containsKey(mediaProgressListener))) {

				long progressInterval = 0;
				RemoteMediaClient.j mediaListenerProxy = remoteMediaClient.d_3.get(progressInterval);
				if (mediaListenerProxy == null) {
					mediaListenerProxy = remoteMediaClient.new j();
					remoteMediaClient.d_3.put(progressInterval, mediaListenerProxy);
				}
				mediaListenerProxy.a.add(mediaProgressListener);
				remoteMediaClient.c.put(mediaProgressListener, mediaListenerProxy);
				if (remoteMediaClient.l()) {
					mediaListenerProxy.a();
				}
			}
			remoteMediaClient.a(mediaInfoBuild.a, castMedia.autoPlay, castMedia.position);
			// Set right after the load is sent; mediaStatusListener later moves it to Cast.
			setCastStatus(CastStatus.CastLoading);
		} else {
			Logger.i("CastHelper", "load media failed, remote client or media info is null");
		}
	}

	public final void pausePlayback()
	{
		Logger.i("CastHelper", "pause");
		// Without a client the call only logs an error.
		RemoteMediaClient remoteMediaClient = getRemoteMediaClient();
		if (remoteMediaClient != null)
		{
			remoteMediaClient.b();
		} else {
			Logger.e("CastHelper", "pause failed, remote client or media info is null");
		}
	}

	public final void play()
	{
		Logger.i("CastHelper", "play");
		RemoteMediaClient remoteMediaClient = getRemoteMediaClient();
		// Silently ignored without a client, unlike pausePlayback, which logs.
		if (remoteMediaClient != null)
		{
			remoteMediaClient.play();
		}
	}

	public final void seekTo(int position)
	{
		seekTo(position, null);
	}

	/**
	 * Seeks the receiver to the position (ms); the callback, if any, gets the device's answer.
	 */
	public final void seekTo(int position, ResultCallback<Result> resultCallback)
	{
		Logger.i("CastHelper", "seekTo " + position);
		RemoteMediaClient remoteMediaClient = getRemoteMediaClient();
		if (remoteMediaClient != null)
		{
			// The callback receives the Result from seek synchronously on the caller's thread;
			// without a client it is never called.
			Result result = remoteMediaClient.seek(position);
			if (resultCallback != null)
			{
				resultCallback.onResult(result);
			}
		}
	}

	public final void release()
	{
		RemoteMediaClient observer = getRemoteMediaClient();
		if (observer != null) {
			// Reverses loadMedia: the progress listener is removed from c and from its proxy, and
			// a proxy left empty is dropped from d_3 under its b value.
			observer.b(this.mediaStatusListener);
			RemoteMediaClient.ProgressListener mediaProgressListener = progressListener;
			y.b("Must be called from the main thread.");
			RemoteMediaClient.j mediaListenerProxy = observer.c.remove(mediaProgressListener);

			if (mediaListenerProxy != null) {
				mediaListenerProxy.a.remove(mediaProgressListener);
				if (mediaListenerProxy.a.isEmpty()) {
					observer.d_3.remove(Long.valueOf(mediaListenerProxy.b));
					mediaListenerProxy.b();
				}
			}
		}

		// Runs even when no client exists, so the status always ends as Disconnect.
		this.sessionManager.a(true);
		setCastStatus(CastStatus.Disconnect);
	}
	private final RemoteMediaClient.ProgressListener progressListener = new RemoteMediaClient.ProgressListener()
	{
		@Override
		public final void a(long currentPosition, long streamDuration)
		{
			// Passes each position and duration pair straight to the callback.
			callback.onCastPlayProgress(currentPosition, streamDuration);
		}
	};
	/**
	 * a() gives Connecting; a(Session) and b(Session) give Connected; b(), c(), d() and f() give
	 * Disconnect; e() and g() only log.
	 */
	private final SessionManagerListener sessionListener = new SessionManagerListener()
	{
		@Override
		public final void a(Session session)
		{
			Logger.i("CastHelper", "Case session manager onSessionStarted");
			setCastStatus(CastStatus.Connected);
		}
		@Override
		public final void a()
		{
			Logger.i("CastHelper", "Case session manager onSessionStarting");
			setCastStatus(CastStatus.Connecting);
		}
		@Override
		public final void b()
		{
			Logger.i("CastHelper", "Case session manager onSessionStartFailed");
			setCastStatus(CastStatus.Disconnect);
		}
		// A resumed session is reported as Connected.
		@Override
		public final void b(Session session)
		{
			Logger.i("CastHelper", "Case session manager onSessionResumed");
			setCastStatus(CastStatus.Connected);
		}
		@Override
		public final void c()
		{
			Logger.i("CastHelper", "Case session manager onSessionEnding");
			setCastStatus(CastStatus.Disconnect);
		}
		@Override
		public final void d()
		{
			Logger.i("CastHelper", "Case session manager onSessionEnded");
			setCastStatus(CastStatus.Disconnect);
		}
		@Override
		public final void e()
		{
			Logger.i("CastHelper", "Case session manager onSessionResuming");
		}
		@Override
		public final void f()
		{
			Logger.i("CastHelper", "Case session manager onSessionResumeFailed");
			setCastStatus(CastStatus.Disconnect);
		}
		@Override
		public final void g()
		{
			Logger.i("CastHelper", "Case session manager onSessionSuspended");
		}
	};
	public interface PlayerStateListener {
		void onPlayerStateChanged(int playerState, boolean metaReady);
	}
	/**
	 * Optional and set directly by callers; read by the media listener's c() on each call.
	 */
	public PlayerStateListener stateListener;
}

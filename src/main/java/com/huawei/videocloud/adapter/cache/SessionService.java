package com.huawei.videocloud.adapter.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.videocloud.ability.config.AbilityConfig;
import com.huawei.videocloud.ability.http.exception.UnhandleException;
import com.huawei.videocloud.adapter.memstore.DatabaseHelper;
import com.huawei.videocloud.adapter.memstore.ObjectStore;
import com.huawei.videocloud.sdk.mem.bean.Ca;
import com.huawei.videocloud.sdk.mem.bean.CustomConfig;
import com.elrotec.framework.plugable.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * session service.
 *
 */
public final class SessionService
{
    
    /**
     * tag.
     */
    private static final String TAG = "SessionService";
    
    /**
     * 单例.
     */
    private static SessionService gInstance = null;
    
    /**
     * sesion for cache.
     */
    private Session session = null;
    
    /**
     * Private so that getInstance is the only way to obtain the service.
     */
    private SessionService()
    {
        
    }
    
    /**
     * context.
     * @return context
     */
    public Context getMyContext()
    {
        // The context lives in AbilityConfig, not in this class, so both objects see the same
        // value.
        return AbilityConfig.getInstance().getAppContext();
    }

    /**
     * set app context.
     * @param appContext appContext
     */
    public void setMyContext(Context appContext)
    {
        AbilityConfig.getInstance().setAppContext(appContext);
    }
    
    /**
     * set app context.
     * @param pContext app contex
     */
    public static synchronized void setAppContext(Context pContext)
    {
        SessionService.getInstance().setMyContext(pContext);
    }
    
    
    /**
     * get app context.
     * @return Context
     */
    public static synchronized Context getAppContext()
    {
        // Unlike getMyContext, this never returns null; a missing context throws
        // UnhandleException.
        Context context = getInstance().getMyContext();
        if (null == context)
        {
            throw new UnhandleException("MemService appContext is null!");
        }
        return context;
    }
    
    /**
     * 获取实例.
     * @return SessionService 
     */
    public static synchronized SessionService getInstance()
    {
        
        if (null == gInstance)
        {
            gInstance = new SessionService();
        }
        
        return gInstance;
        
    }

    /**
     * get session.
     * @return session
     */
    public Session getSession()
    {
        if (null == session)
        {
            // The stored session is loaded only on the first call; later calls return the
            // in-memory object.
            final ObjectStore<Session> store = new ObjectStore<Session>(Session.class, getAppContext());
            // 从数据库加载已保存的session
            store.cache = store.helper.queryAll(store.type, store.type.getSimpleName());
            // The stored sessions are the cache map's keys, so their order depends on that map.
            final List<Session> sessions = new ArrayList<Session>(store.cache.keySet());
            
            if (sessions.isEmpty())
            {
                // With nothing stored, a fresh default session is used.
                session = new Session();
            }
            else
            {
                int myPid = android.os.Process.myPid();
                // Only the first stored session is used; any others are ignored.
                session = sessions.get(0);
                //进程号变更证明application重启过
                if (myPid != session.getCurrentPID())
                {
                    //application重启了，所以需要将sessionId清空
                    session.setSessionId(null);
                    // A PID that differs from the stored one means the process has restarted, so
                    // the old session ID is dropped and the session is marked crashed.
                    Logger.i(TAG,
                            "getSession(), myPid = " + myPid + ";session.getCurrentPID = "
                                    + session.getCurrentPID());
                    session.setCrashed(true);
                }
            }
        }

        return session;
    }

    /**
     * 清除Session数据.
     */
    public void clearSession()
    {
        // Only the in-memory session is replaced; nothing stored is deleted here.
        session = new Session();
    }
    
    /**
     * commit session into database.
     */
    public void commitSession()
    {
        // Uses getMyContext, which may be null, unlike getSession which throws on a null context.
        final ObjectStore<Session> store = new ObjectStore<Session>(Session.class, getMyContext());

        // 清空session表
        DatabaseHelper helper = store.helper;
        String tableName = store.type.getSimpleName();
        synchronized (helper.openHelper)
        {
            SQLiteDatabase database = null;
            try
            {
                database = helper.openHelper.getWritableDatabase();
                // The table is emptied before the insert, so only the session written below stays
                // stored.
                database.execSQL("delete from " + tableName);
            }
            catch (Exception e)
            {
                Logger.e("ObjectStore", e.toString());
            }
            finally
            {
                if (database != null)
                {
                    database.close();
                }
            }
        }
        // Keeps the store's cache in step with the now empty table.
        store.cache.clear();
        Long rowId = store.helper.insert(session.getClass().getSimpleName(), session);
        // insert returns -1 on failure; a null return would throw on unboxing.
        if (rowId > -1L)
        {
            store.cache.put(session, rowId);
        }
    }

    /**
     * set login success.
     * @param isLoginSuccess isLoginSuccess
     */
    public void setLoginSuccess(boolean isLoginSuccess)
    {
          // The setters below go through getSession, so the first call may load the stored session
          // from the database.
          getSession().setLoginSuccess(isLoginSuccess);
    }
    
    /**
     * set user id value.
     * @param userIdValue userIdValue
     */
    public void setUserIdValue(String userIdValue)
    {
          getSession().setUserIdValue(userIdValue);
    }

    /**
     * set epg url.
     * @param epgUrl epgUrl
     */
    public void setEpgUrl(String epgUrl)
    {
          getSession().setEpgUrl(epgUrl);
    }
    
    /**
     * 设置EPG Https URL.
     * @param epgUrl EPG的HTTPSURL
     */
    public void setEpgHttpsUrl(String epgUrl)
    {
          getSession().setEpgHttpsUrl(epgUrl);
    }
    
    /**
     * set c-session id.
     * @param csessionId csessionId
     */
    public void setCsessionId(String csessionId)
    {
          getSession().setCsessionId(csessionId);
    }
    
    /**
     * set session id.
     * @param sessionId sessionId
     */
    public void setSessionId(String sessionId)
    {
          getSession().setSessionId(sessionId);
    }
    
    /**
     * 设置TopSessionId.
     * @param topSessionId topSession
     */
    public void setTopSessionId(String topSessionId)
    {
          getSession().setTopSessionId(topSessionId);
    }
    
    /**
     * set login occasion.
     * @param loginOccasion loginOccasion
     */
    public void setLoginOccasion(String loginOccasion)
    {
          getSession().setLoginOccasion(loginOccasion);
    }
    
    /**
     * set epg ca.
     * @param ca ca
     */
    public void setCa(Ca ca)
    {
          getSession().setCa(ca);
    }
    
    /**
     * 
     * set timezone.
     * @param timezone timezone
     */
    public void setTimezone(String timezone)
    {
          getSession().setTimezone(timezone);
    }
    
    /**
     * 设置deviceId.
     * @param deviceId deviceId
     */
    public void setDeviceId(String deviceId)
    {
          getSession().setDeviceId(deviceId);
    }

    /**
     * set isFirstLogin.
     * @param flag isFirstLogin
     */
    public void setFirstLogin(boolean flag)
    {
          getSession().setFirstLogin(flag);
    }

    /**
     * 登陆成功之后使用的userToken字段
     * @param token userToken
     */
    public void setUserToken(String token)
    {
        getSession().setUserToken(token);
    }
    
    
    // --------- 此处分割线以上均采用set方法，以下均采用get方法 ----------
    
    /**
     * 获取 LoginSuccess.
     * @return isLoginSuccess
     */
    public boolean isLoginSuccess()
    {
        // Getters also go through getSession and may trigger the first load.
        return getSession().isLoginSuccess();
    }


    /**
     * 获取自定义配置
     * @return customConfig
     */
    public CustomConfig getCustomConfig()
    {
        return getSession().getCustomConfig();
    }
    
    /**
     * 获取 UserIdValue.
     * @return userIdValue 
     */
    public String getUserIdValue()
    {
        return getSession().getUserIdValue();
    }

    /**
     * get TopSessionId.
     * @return TopSessionId
     */
    public String getTopSessionId()
    {
        return getSession().getTopSessionId();
    }
    
    /**
     * get epg Url.
     * @return epgUrl
     */
    public String getEpgUrl()
    {
        return getSession().getEpgUrl();
    }
    
    /**
     * 获取EPG Https URL.
     * @return epgUrl
     */
    public String getEpgHttpsUrl()
    {
        return getSession().getEpgHttpsUrl();
    }
    
    /**
     * get epg timezone.
     * @return timezone
     */
    public String getTimezone()
    {
        return getSession().getTimezone();
    }
    
    /**
     * 获取loginOccasion.
     * @return loginOccasion
     */
    public String getLoginOccasion()
    {
        return getSession().getLoginOccasion();
    }

}

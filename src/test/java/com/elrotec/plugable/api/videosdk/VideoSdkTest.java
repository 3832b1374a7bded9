/*
 * Sends two video SDK requests the way screens do and checks the typed responses: a content detail
 * looked up by id, and a hot-key query by prefix. The generic answer helper turns the
 * callback-based send into a blocking call. Each call site supplies the expected response type as
 * an explicit type argument.
 */
package com.elrotec.plugable.api.videosdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elrotec.plugable.api.videosdk.callback.ContentCallback;
import com.elrotec.plugable.api.videosdk.data.Vod;
import com.elrotec.plugable.api.videosdk.request.content.contentdetail.ContentDetailRequest;
import com.elrotec.plugable.api.videosdk.request.content.contentdetail.ContentDetailResponse;
import com.elrotec.plugable.api.videosdk.request.queryHotKey.QueryHotKeyRequest;
import com.elrotec.plugable.api.videosdk.request.queryHotKey.QueryHotKeyResponse;
import com.huawei.videocloud.logic.impl.PluginServicesTest;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

public class VideoSdkTest extends PluginServicesTest {

    @Test
    public void detailsAndKeywordsThatThePlatformListsUnderItsOwnNamesComeBackFilled() throws Exception {
        signIn(null, null);
        ContentDetailRequest detail = new ContentDetailRequest();
        // The detail is requested for VOD 101 with id type 0, and the first entry of the returned
        // vod list is that programme.
        detail.setIdType("0");
        detail.setVod("101");
        Vod vod = this.<ContentDetailResponse>answer(detail).getVodlist().get(0);
        assertEquals("Storm Over the Harbour", vod.getName());
        assertEquals(5400, vod.getMediafiles().get(0).getElapsetime());

        QueryHotKeyRequest typed = new QueryHotKeyRequest();
        // Up to five hot keys matching the typed prefix are requested. The results must include
        // the full title.
        typed.setCount(5);
        typed.setKey("sto");
        assertTrue(this.<QueryHotKeyResponse>answer(typed).getResults().contains("Storm Over the Harbour"));
    }

    /** The response that the request, sent as the screens send it, is answered with. */
    private static <T> T answer(Object request) throws Exception {
        // onError leaves the reference empty, so only a success ends the await. The cast to T is
        // unchecked and happens at the caller, so a wrong type argument fails where the response
        // is used.
        final AtomicReference<T> answer = new AtomicReference<>();
        IServiceVideoSDK videoSdk = service("videosdk.IServiceVideoSDK");
        videoSdk.send(request, new ContentCallback<T>() {
            @Override
            public void onSuccess(T response) {
                answer.set(response);
            }

            @Override
            public void onError(T response) {
            }
        });
        return await(answer);
    }
}

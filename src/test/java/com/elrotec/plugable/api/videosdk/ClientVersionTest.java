package com.elrotec.plugable.api.videosdk;

import static org.junit.Assert.assertEquals;

import com.elrotec.plugable.api.videosdk.callback.ContentCallback;
import com.elrotec.plugable.api.videosdk.request.project.getdsmclientversion.GetDsmClientVersionRequest;
import com.elrotec.plugable.api.videosdk.request.project.getdsmclientversion.GetDsmClientVersionResponse;
import com.huawei.videocloud.logic.impl.PluginServicesTest;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

public class ClientVersionTest extends PluginServicesTest {

    @Test
    public void theNewestClientOfThePackageComesBackWithItsDownload() throws Exception {
        signIn(null, null);
        GetDsmClientVersionResponse newest = newest("com.huawei.android.mobilink");
        assertEquals("0", newest.getResult().getCode());
        assertEquals("2", newest.getVersionCode());
        assertEquals(server.baseUrl() + "/media/mobilink.apk", newest.getDownloadUrl());
        assertEquals("-1", newest("com.example.other").getResult().getCode());
    }

    private static GetDsmClientVersionResponse newest(String packageName) throws Exception {
        GetDsmClientVersionRequest request = new GetDsmClientVersionRequest();
        request.setPackageName(packageName);
        final AtomicReference<GetDsmClientVersionResponse> answer = new AtomicReference<>();
        IServiceVideoSDK videoSdk = service("videosdk.IServiceVideoSDK");
        videoSdk.send(request, new ContentCallback<GetDsmClientVersionResponse>() {
            @Override
            public void onSuccess(GetDsmClientVersionResponse response) {
                answer.set(response);
            }

            @Override
            public void onError(GetDsmClientVersionResponse response) {
            }
        });
        return await(answer);
    }
}

package com.huawei.videocloud.adapter.play;

import static org.junit.Assert.assertEquals;

import com.huawei.videocloud.controller.ContentPlatformTest;
import com.huawei.videocloud.sdk.mem.response.PlayResponse;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

/** J24/J25 play address: given for what the user may watch, refused with the code otherwise. */
public class PlayControllerTest extends ContentPlatformTest {

    @Test
    public void theAddressComesOnlyForWhatTheUserMayWatch() throws Exception {
        final AtomicReference<String> answer = new AtomicReference<>();
        PlayController controller = new PlayController(app, new PlayCallback() {
            @Override
            public void onPlaySuccess2(PlayResponse playResponse) {
                answer.set(playResponse.getUrl());
            }

            @Override
            public void onPlayFailed() {
                answer.set("failed");
            }

            @Override
            public void onPlayError(String type, long errCode) {
                answer.set(type + " " + errCode);
            }
        });
        controller.play2("101", "5101", 1);
        assertEquals(server.baseUrl() + "/media/5101.m3u8", await(answer));

        answer.set(null);
        controller.play2("102", "5102", 1);
        assertEquals("Play 117571586", await(answer));
    }
}

/*
 * Checks UserEntity's boolean rules as Gson decodes them from login-style JSON, and round trips of
 * City, ChatToEntity and FamEntity from their toString output back through Gson. The last test
 * chains FamEntity text into an ApplyRequst and inspects the resulting body with org.json. It
 * relies on toString producing JSON whose field names Gson maps back.
 */
package com.example.a.petbnb.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.example.a.petbnb.entity.requestEntity.applyfamily.ApplyRequst;
import com.example.a.petbnb.entity.responseEntity.fosterageFameDetailresult.FamEntity;
import com.example.a.petbnb.entity.responseEntity.fosterageFameDetailresult.FamImgList;
import com.example.a.petbnb.entity.responseEntity.fosterageFameDetailresult.FamService;
import com.example.a.petbnb.module.message.entity.ChatToEntity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The rules the member entity carries, and the values that go out through a fastjson toString and come
 * back through Gson (saved city, chat partner, the family draft that becomes the apply request).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EntityJsonTest {
    private final Gson gson = new Gson();

    @Test
    public void memberRulesAsTheLoginResultSetsThem() {
        // famId -1 and openMobile "0" give false, and isService is absent yet still reads false.
        UserEntity noFamily = gson.fromJson("{\"memberId\":5,\"famId\":-1,\"openMobile\":\"0\"}", UserEntity.class);
        assertFalse(noFamily.isFam());
        assertFalse(noFamily.isOpnMobile());
        assertFalse(noFamily.isService());
        // famId 0 also counts as no family, as -1 does.
        assertFalse(gson.fromJson("{\"famId\":0}", UserEntity.class).isFam());

        // The flags arrive as the string "1", and famId as a positive number.
        UserEntity family = gson.fromJson("{\"memberId\":6,\"famId\":12,\"openMobile\":\"1\",\"isService\":\"1\"}", UserEntity.class);
        assertTrue(family.isFam());
        assertTrue(family.isOpnMobile());
        assertTrue(family.isService());
    }

    @Test
    public void savedCityAndChatPartnerComeBackWhole() {
        City city = new City();
        city.setCityCode("440100");
        city.setCityName("广州市");
        City saved = gson.fromJson(city.toString(), City.class);
        assertEquals("440100", saved.getCityCode());
        // The name is set through setCityName but read through getName, so both must reach the
        // same field.
        assertEquals("广州市", saved.getName());

        ChatToEntity chatTo = new ChatToEntity();
        chatTo.setMemberId(8L);
        chatTo.setFamId(3L);
        chatTo.setService("1");
        ChatToEntity read = gson.fromJson(chatTo.toString(), ChatToEntity.class);
        assertEquals(8L, read.getMemberId());
        assertEquals(3L, read.getFamId());
        // service "1", set as a string, reads back true through isSerc.
        assertTrue(read.isSerc());
    }

    @Test
    public void familyDraftBecomesTheApplyRequestWithItsUploadedImages() throws Exception {
        // servicePrice 30 arrives as a JSON number and is read back later with getDouble.
        FamEntity draft = gson.fromJson("{\"famName\":\"小窝\",\"famServiceList\":[{\"serviceCode\":\"S1\",\"status\":1,\"servicePrice\":30}]}",
                FamEntity.class);
        FamImgList image = new FamImgList();
        image.setFilePath("/sdcard/a.jpg");
        // Upload status "2" and the image id must survive the cached text, as the asserts below
        // check.
        image.setUpLoadStatus("2");
        image.setImgId("77");
        image.setImgName("a.jpg");
        List<FamImgList> images = new ArrayList<>();
        images.add(image);
        draft.setFamImgList(images);

        // ApplyForFamilyTwoActivity keeps the draft as text and sends it as an ApplyRequst
        FamEntity cached = gson.fromJson(draft.toString(), FamEntity.class);
        assertEquals("2", cached.getFamImgList().get(0).getUpLoadStatus());
        // Goes from FamEntity to text to ApplyRequst to text, then parses that with org.json to
        // see the fields actually sent.
        JSONObject body = new JSONObject(gson.fromJson(cached.toString(), ApplyRequst.class).toString());
        assertEquals("小窝", body.getString("famName"));
        JSONObject sentImage = body.getJSONArray("famImgList").getJSONObject(0);
        assertEquals("77", sentImage.getString("imgId"));
        assertEquals("a.jpg", sentImage.getString("imgName"));
        JSONObject sentService = body.getJSONArray("famServiceList").getJSONObject(0);
        assertEquals("S1", sentService.getString("serviceCode"));
        // Delta 0 demands exactly 30.
        assertEquals(30, sentService.getDouble("servicePrice"), 0);
    }
}

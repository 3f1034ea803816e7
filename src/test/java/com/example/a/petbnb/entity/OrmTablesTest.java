/*
 * Builds a fresh database helper over six entity classes before each test, and exercises
 * AbDBDaoImpl inserts, full and filtered queries and deletes on them. The helper goes into the
 * shared PublicConstants.dbHelper field, so every DAO in the tests reads and writes through that
 * one helper.
 */
package com.example.a.petbnb.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import base.constantans.PublicConstants;

import com.example.a.petbnb.entity.responseEntity.fosterageFameDetailresult.FamEntity;
import com.example.a.petbnb.module.message.entity.UnreadMessageCount;
import com.example.a.petbnb.module.message.entity.UnreadMessageEntity;
import com.example.a.petbnb.module.message.entity.VideoPathEntity;
import com.google.gson.Gson;

import framework.db.BaseDbHelper;
import framework.db.orm.dao.AbDBDaoImpl;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The ORM tables of this area, created as the application creates them and used with the queries the
 * program runs on them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrmTablesTest {

    @Before
    public void createDatabase() {
        // Reassigned before every test, so each test gets a new helper object. The class array
        // lists the six entity types handed to it.
        PublicConstants.dbHelper = new BaseDbHelper(RuntimeEnvironment.getApplication(), "database.db", null, 1,
                new Class[]{UserEntity.class, FaminfoCache.class, FamEntity.class, VideoPathEntity.class,
                        UnreadMessageEntity.class, UnreadMessageCount.class});
    }

    @Test
    public void signedInMemberIsStoredAndReadBackWhole() {
        // as UserUtil.setUserLogin stores the login result and getUserEntity reads it
        String result = "{\"memberId\":1024,\"famId\":12,\"loginKey\":\"k-1\",\"mobile\":\"13800000000\",\"nickName\":\"豆豆\","
                + "\"birthdate\":\"631152000000\",\"latitude\":31.23,\"longitude\":121.47,\"cityName\":\"上海市\",\"checkStatus\":\"3\","
                + "\"isStartFam\":\"1\",\"openMobile\":\"1\",\"pushSwitch\":\"1\",\"isService\":\"1\"}";
        AbDBDaoImpl<UserEntity> dao = new AbDBDaoImpl<UserEntity>(PublicConstants.dbHelper, UserEntity.class);
        // Clears any earlier row so the single-row count below holds.
        dao.deleteAll();
        // The insert result must be positive, so a failed insert fails the test.
        assertTrue(dao.insert(new Gson().fromJson(result, UserEntity.class)) > 0);

        List<UserEntity> users = dao.queryList();
        assertEquals(1, users.size());
        UserEntity user = users.get(0);
        assertEquals(1024L, user.getMemberId());
        assertEquals("k-1", user.getLoginKey());
        // birthdate is stored and read back as the same text.
        assertEquals("631152000000", user.getBirthdate());
        // Latitude must survive to within 1e-9, so the column keeps double precision.
        assertEquals(31.23, user.getLatitude(), 1e-9);
        assertEquals("3", user.getCheckStatus());
        assertEquals("1", user.getPushSwitch());
        // The boolean rules still hold after the database round trip, so the famId, openMobile and
        // isService values keep their contents.
        assertTrue(user.isFam());
        assertTrue(user.isOpnMobile());
        assertTrue(user.isService());

        // deleteAll reports how many rows it removed, here exactly the one inserted.
        assertEquals(1, dao.deleteAll());
        assertTrue(dao.queryList().isEmpty());
    }

    @Test
    public void familyDraftAndVideoPathAreFoundByTheirKeys() {
        // ApplyForFamilyOneActivity keeps one draft file per member
        AbDBDaoImpl<FaminfoCache> drafts = new AbDBDaoImpl<FaminfoCache>(PublicConstants.dbHelper, FaminfoCache.class);
        FaminfoCache draft = new FaminfoCache();
        draft.setMemberId(1024L);
        draft.setFileName("detail1024.text");
        draft.setFilePath("/data/detail1024.text");
        drafts.insert(draft);
        // The selection uses a ? placeholder with string arguments, as the lookup of a member's
        // draft does.
        List<FaminfoCache> found = drafts.queryList("memberId=?", new String[]{"1024"});
        assertEquals("/data/detail1024.text", found.get(0).getFilePath());
        // Another member id finds nothing, which shows the filter really applies.
        assertTrue(drafts.queryList("memberId=?", new String[]{"7"}).isEmpty());

        // VideoDownLoadManager finds a downloaded video by its url
        AbDBDaoImpl<VideoPathEntity> videos = new AbDBDaoImpl<VideoPathEntity>(PublicConstants.dbHelper, VideoPathEntity.class);
        VideoPathEntity video = new VideoPathEntity();
        video.setUrl("http://127.0.0.1/v/1.mp4");
        video.setVedioPath("/data/1.mp4");
        videos.insert(video);
        // The selection text may carry surrounding spaces, and the url is bound as an argument
        // rather than written into the text.
        assertEquals("/data/1.mp4", videos.queryList(" url=? ", new String[]{"http://127.0.0.1/v/1.mp4"}).get(0).getVedioPath());
    }
}

/*
 * Builds ten sample pet records so list screens can run without a server, randomizing a few fields
 * and logging the whole list before returning it.
 */
package com.example.a.petbnb.utils.TestDateUtil;

import com.example.a.petbnb.entity.PetBasicEntity;

import framework.util.LoggerUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 用于生产测试数据
 */

public class TestDataTool {
    public List<PetBasicEntity> getPetInfos() {
        // A fresh Random is made on each call, so entrust days (0 to 14) and praise counts (0 to
        // 1999) differ between calls, while the loop index i is both the id and the name suffix;
        // for example, record 3 gets id 3 and name suffix 3.
        Random rd = new Random();
        List<PetBasicEntity> list = new ArrayList<PetBasicEntity>();
        for (int i = 0; i < 10; i++) {
            PetBasicEntity petBasicEntity = new PetBasicEntity();
            petBasicEntity.setId(i);
            petBasicEntity.setName("测试名字:" + i);
            petBasicEntity.setPicUrl("http://img1.imgtn.bdimg.com/it/u=321553130,1355875211&fm=21&gp=0.jpg");
            petBasicEntity.setDaysPrice(100);
            petBasicEntity.setEntrustDay(rd.nextInt(15));
            petBasicEntity.setDes("很懒");
            petBasicEntity.setDistance(100);
            petBasicEntity.setPraiseCount(rd.nextInt(2000));
            petBasicEntity.setSex(rd.nextInt(1));
            list.add(petBasicEntity);
        }
        LoggerUtils.infoN("msg", " 宠物信息列表:" + list.toString());
        return list;
    }

}

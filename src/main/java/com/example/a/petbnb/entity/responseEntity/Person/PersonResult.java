package com.example.a.petbnb.entity.responseEntity.Person;

import com.example.a.petbnb.entity.UserEntity;

/**
 * 个人主页的结果，即会员信息
 */
public class PersonResult extends UserEntity {
}

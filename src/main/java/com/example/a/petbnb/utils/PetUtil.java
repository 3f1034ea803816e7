/*
 * Summarises a pet's health flags into one comma-terminated Chinese phrase.
 */
package com.example.a.petbnb.utils;

import com.example.a.petbnb.module.account.fragment.addPetInfo.entity.PetItemEntity;

public class PetUtil {
    /**
     * Each of the four fields adds its phrase only when it equals "1", in a fixed order: vaccine,
     * deworming, sterilisation, dog licence. With only immune and certificate set, the result is
     * "已打疫苗,有狗证,". With none set, it is an empty string. equals is called on each field, so a null
     * field throws a NullPointerException.
     */
    public static String setPetInfo(PetItemEntity info) {
        String isVaccineTag = info.getImmune();
        String isSpreadTag = info.getIsecticide();
        String cauterize = info.getSterilization();
        String hasDogLicense = info.getCertificate();
        String immune = "";
        String isecticide = "";
        String steril = "";
        String dogLic = "";
        StringBuffer sb = new StringBuffer();
        if (isVaccineTag.equals("1")) {
            immune = "已打疫苗,";
        }
        if (isSpreadTag.equals("1")) {
            isecticide = "已驱虫,";
        }
        if (cauterize.equals("1")) {
            steril = "已做绝育,";
        }
        if (hasDogLicense.equals("1")) {
            dogLic = "有狗证,";
        }
        sb.append(immune).append(isecticide).append(steril).append(dogLic);
        return sb.toString();
    }
}

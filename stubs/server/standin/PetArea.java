package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

/**
 * A member's pets (pets) and the pet library: the categories (brand_types: dog, cat, other) and
 * their breeds (breeds, each with its pet type and whether it is a hot pick). A pet's avatar and
 * pictures are stored by their names under IMG_URL (as the upload answered them) and answered as
 * full addresses. Only the pet's owner may add or change it; the app asks for a delete with the
 * pet's id alone, without its login header (a plain post), so a delete is by that id.
 */
class PetArea implements StandinServer.Area {
    /** The fields of a pet that the app sends (AddPetEntity). */
    private static final String[] FIELDS = {"petNickName", "petAvatar", "sex", "birthdate", "weight", "petDesc", "brandTypeCode",
            "brandTypeName", "breedCode", "breedName", "pettypeCode", "immune", "isecticide", "sterilization", "certificate"};
    private StandinServer server;

    @Override
    public void register(StandinServer server) {
        this.server = server;
        server.on("/pet/member_pet/list/0", this::list);
        server.on("/pet/member_pet/detail/0", this::detail);
        server.on("/pet/member_pet/add/0", this::add);
        server.on("/pet/member_pet/update/0", this::update);
        server.on("/pet/member_pet/delete/0", this::delete);
        server.on("/petlib/breed_list/0", req -> breeds(req, false, null));
        server.on("/pet/breed/host_type/0", req -> breeds(req, true, null));
        server.on("/petlib/query/breed/0", req -> breeds(req, false, req.param("breedName")));
    }

    /** The pets of memberId, by pageNumber and pageSize. */
    private Object list(Req req) {
        List<JsonObject> pets = new ArrayList<>();
        for (JsonObject pet : server.data.table("pets")) {
            if (Data.str(pet, "memberId").equals(req.param("memberId"))) {
                pets.add(shown(pet));
            }
        }
        return FamDetailArea.page(pets, req);
    }

    private Object detail(Req req) throws StandinServer.Fail {
        return shown(pet(req));
    }

    private Object add(Req req) throws StandinServer.Fail {
        JsonObject member = FamDetailArea.signedIn(req);
        JsonObject pet = new JsonObject();
        pet.addProperty("memberPetId", server.data.nextId("pets", "memberPetId"));
        pet.add("memberId", member.get("memberId"));
        pet.addProperty("createTime", System.currentTimeMillis());
        fill(pet, req);
        server.data.table("pets").add(pet);
        return null;
    }

    private Object update(Req req) throws StandinServer.Fail {
        JsonObject pet = owned(req);
        // a weight alone (asked for when booking) changes only the weight
        if (!req.params.has("petNickName")) {
            pet.add("weight", req.params.get("weight"));
            return null;
        }
        fill(pet, req);
        return null;
    }

    private Object delete(Req req) throws StandinServer.Fail {
        server.data.table("pets").remove(pet(req));
        return null;
    }

    /** The breeds of the category brandTypeCode (all categories when it is absent): the hot ones only, or those whose name holds the text. */
    private Object breeds(Req req, boolean hot, String text) {
        String category = req.param("brandTypeCode");
        JsonArray result = new JsonArray();
        for (JsonObject breed : server.data.table("breeds")) {
            if ((category == null || category.equals(Data.str(breed, "brandTypeCode"))) && (!hot || breed.get("hot").getAsBoolean())
                    && (text == null || Data.str(breed, "breedName").contains(text))) {
                result.add(breed);
            }
        }
        return result;
    }

    /** Takes the request's fields into the pet, after checking its name, category and breed; the pet type and age follow from them. */
    private void fill(JsonObject pet, Req req) throws StandinServer.Fail {
        JsonObject breed = server.data.find("breeds", "breedCode", req.param("breedCode"));
        if (req.param("petNickName") == null || req.param("petNickName").isEmpty()) {
            throw new StandinServer.Fail("请输入爱宠的名字");
        } else if (server.data.find("brand_types", "brandTypeCode", req.param("brandTypeCode")) == null) {
            throw new StandinServer.Fail("请选择品类");
        } else if (breed == null || !Data.str(breed, "brandTypeCode").equals(req.param("brandTypeCode"))) {
            throw new StandinServer.Fail("请选择品种");
        }
        for (String field : FIELDS) {
            pet.add(field, req.params.get(field));
        }
        JsonArray images = new JsonArray();
        for (JsonElement image : req.params.has("petImgList") ? req.params.getAsJsonArray("petImgList") : new JsonArray()) {
            JsonObject stored = new JsonObject();
            stored.add("imgId", image.getAsJsonObject().get("imgId"));
            stored.add("imgName", image.getAsJsonObject().get("imgName"));
            images.add(stored);
        }
        pet.add("petImgList", images);
        pet.addProperty("pettypeName", Data.str(server.data.find("pet_types", "pettypeCode", Data.str(breed, "pettypeCode")), "pettypeName"));
        LocalDate born = LocalDate.ofInstant(java.time.Instant.ofEpochMilli(pet.get("birthdate").getAsLong()), ZoneId.systemDefault());
        pet.addProperty("age", Period.between(born, LocalDate.now()).getYears());
    }

    /** The pet memberPetId, or a failure. */
    private JsonObject pet(Req req) throws StandinServer.Fail {
        JsonObject pet = server.data.find("pets", "memberPetId", req.param("memberPetId"));
        if (pet == null) {
            throw new StandinServer.Fail("宠物不存在");
        }
        return pet;
    }

    /** The pet memberPetId, which must be the signed-in member's. */
    private JsonObject owned(Req req) throws StandinServer.Fail {
        JsonObject pet = pet(req);
        if (!Data.str(pet, "memberId").equals(Data.str(req.member(), "memberId"))) {
            throw new StandinServer.Fail("无权操作");
        }
        return pet;
    }

    /** A copy of the pet with the full addresses of its avatar and pictures. */
    private JsonObject shown(JsonObject pet) {
        JsonObject shown = pet.deepCopy();
        shown.addProperty("petAvatar", address(Data.str(pet, "petAvatar")));
        for (JsonElement image : shown.has("petImgList") ? shown.getAsJsonArray("petImgList") : new JsonArray()) {
            image.getAsJsonObject().addProperty("url", address(Data.str(image.getAsJsonObject(), "imgName")));
        }
        return shown;
    }

    /** The full address of a stored file's name; an empty name or a full address stays as it is. */
    private String address(String name) {
        return name == null || name.isEmpty() || name.startsWith("http") ? name : server.address(StandinServer.FILES + name);
    }
}

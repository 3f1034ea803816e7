package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * The families list and what it is filtered by: the list (a city's families filtered by district,
 * name, pet types, services and price, sorted by distance, rating or price, one page), name
 * suggestions, pet and service types, the areas (provinces with their cities and districts), the
 * city list, city search and the hot cities (those with the most families). Image fields of the
 * seed hold paths on this server, answered as full addresses.
 */
class FamListArea implements StandinServer.Area {
    private StandinServer server;

    @Override
    public void register(StandinServer server) {
        this.server = server;
        server.on("/fosteragefam/list/1", this::list);
        server.on("/fosteragefam/query/fam_name/0", this::famNames);
        server.on("/fosteragefam/pet_type", req -> withIcons("pet_types"));
        server.on("/fosteragefam/service_type", req -> withIcons("service_types"));
        server.on("/fosteragefam/host_city/0", this::hotCities);
        server.on("/common/provcitycty_list/0", req -> server.data.table("provinces"));
        server.on("/common/city_list/0", req -> cities(""));
        server.on("/common/query/city_name/0", req -> cities(req.param("cityName")));
    }

    private Object list(Req req) {
        String cityCode = req.param("cityCode"), ctyCode = req.param("ctyCode"), famName = req.param("famName");
        List<String> petTypes = codes(req.param("queryPetTypes")), services = codes(req.param("queryPetService"));
        int minPrice = number(req.param("queryMinPrice")), maxPrice = number(req.param("queryMaxPrice"));
        double latitude = decimal(req.param("currentLatitude")), longitude = decimal(req.param("currentLongitude"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject fam : server.data.table("families")) {
            int price = price(fam, petTypes);
            if (matches(cityCode, Data.str(fam, "cityCode")) && matches(ctyCode, Data.str(fam, "ctyCode"))
                    && (isEmpty(famName) || Data.str(fam, "famName").contains(famName))
                    && open(fam, "famPetTypeList", "pettypeCode").containsAll(petTypes)
                    && open(fam, "famServiceList", "serviceCode").containsAll(services)
                    && price >= 0 && (minPrice <= 0 || price >= minPrice) && (maxPrice <= 0 || price <= maxPrice)) {
                rows.add(row(fam, price, latitude == 0 && longitude == 0 ? 0
                        : distance(latitude, longitude, fam.get("famLatitude").getAsDouble(), fam.get("famLongitude").getAsDouble())));
            }
        }
        Comparator<JsonObject> order = switch (String.valueOf(req.param("sortBy"))) {
            case "2" -> Comparator.comparingInt((JsonObject r) -> -r.get("evalRate").getAsInt()).thenComparingInt(r -> -r.get("evalCount").getAsInt());
            case "3" -> Comparator.comparingInt(r -> r.get("price").getAsInt());
            default -> Comparator.comparingDouble(r -> r.get("distance").getAsDouble());
        };
        rows.sort(order.thenComparingInt(r -> r.get("famId").getAsInt()));
        int size = Math.max(1, number(req.param("pageSize"))), from = (Math.max(1, number(req.param("pageNumber"))) - 1) * size;
        return rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()));
    }

    /** A family as the list shows it (FosterageFamResult). */
    private JsonObject row(JsonObject fam, int price, double distance) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"famId", "famName", "memberId", "cityName", "ctyName", "imgCount", "atteStatus", "evalCount", "evalRate", "isStartFam", "sendWords"}) {
            row.add(key, fam.get(key));
        }
        row.addProperty("avatar", server.address(Data.str(fam, "avatar")));
        row.addProperty("avatarUrl", server.address(Data.str(fam, "avatar")));
        row.addProperty("indexImg", server.address(Data.str(fam, "indexImg")));
        row.addProperty("price", price);
        row.addProperty("distance", Math.round(distance * 10) / 10.0);
        return row;
    }

    /** The lowest price among the family's open pet types (among those asked for, when some are), or -1 for none. */
    private static int price(JsonObject fam, List<String> petTypes) {
        int price = -1;
        for (JsonElement element : fam.getAsJsonArray("famPetTypeList")) {
            JsonObject type = element.getAsJsonObject();
            if (type.get("status").getAsInt() == 1 && (petTypes.isEmpty() || petTypes.contains(Data.str(type, "pettypeCode")))) {
                int p = type.get("price").getAsInt();
                price = price < 0 ? p : Math.min(price, p);
            }
        }
        return price;
    }

    /** The codes of a family's open (status 1) pet types or services. */
    private static List<String> open(JsonObject fam, String list, String code) {
        List<String> codes = new ArrayList<>();
        for (JsonElement element : fam.getAsJsonArray(list)) {
            if (element.getAsJsonObject().get("status").getAsInt() == 1) {
                codes.add(Data.str(element.getAsJsonObject(), code));
            }
        }
        return codes;
    }

    /** Family names that contain the text, each once. */
    private Object famNames(Req req) {
        String key = req.param("famName");
        List<String> names = new ArrayList<>();
        for (JsonObject fam : server.data.table("families")) {
            String name = Data.str(fam, "famName");
            if (!isEmpty(key) && name.contains(key) && !names.contains(name)) {
                names.add(name);
            }
        }
        return names;
    }

    private Object withIcons(String kind) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject type : server.data.table(kind)) {
            JsonObject row = type.deepCopy();
            row.addProperty("icon", server.address(Data.str(type, "icon")));
            row.addProperty("selIcon", server.address(Data.str(type, "selIcon")));
            rows.add(row);
        }
        return rows;
    }

    /** Every city whose name contains the text (cityCode, cityName). */
    private List<JsonObject> cities(String name) {
        List<JsonObject> cities = new ArrayList<>();
        for (JsonObject province : server.data.table("provinces")) {
            for (JsonElement element : province.getAsJsonArray("regionCityList")) {
                JsonObject city = element.getAsJsonObject();
                if (name != null && Data.str(city, "cityName").contains(name)) {
                    JsonObject row = new JsonObject();
                    row.add("cityCode", city.get("cityCode"));
                    row.add("cityName", city.get("cityName"));
                    cities.add(row);
                }
            }
        }
        return cities;
    }

    /** The cities that have families, most families first. */
    private Object hotCities(Req req) {
        List<JsonObject> cities = cities("");
        cities.removeIf(city -> count(Data.str(city, "cityCode")) == 0);
        cities.sort(Comparator.comparingLong(city -> -count(Data.str(city, "cityCode"))));
        return cities;
    }

    private long count(String cityCode) {
        return server.data.table("families").stream().filter(fam -> cityCode.equals(Data.str(fam, "cityCode"))).count();
    }

    /** Great-circle distance in kilometres. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    private static boolean matches(String wanted, String value) {
        return isEmpty(wanted) || wanted.equals(value);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static List<String> codes(String list) {
        return isEmpty(list) ? List.of() : Arrays.asList(list.split(","));
    }

    private static int number(String s) {
        return isEmpty(s) ? 0 : (int) Double.parseDouble(s);
    }

    private static double decimal(String s) {
        return isEmpty(s) ? 0 : Double.parseDouble(s);
    }
}

// Stand-in for the app's VOD / live data servers (not to be had here); see the class comment.
package server;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the VOD server's catalogue: a small data set made by code (a few categories, a
 * few dozen movies and series with episodes and subtitles, two topics), shared by the VOD API
 * handler.
 */
public final class VodData {

    /** One category: parent type id 0 for a top category. */
    public static final class Type {
        public final int id, pid, sort;
        public final String name, classes, areas, langs;

        Type(int id, int pid, int sort, String name, String classes, String areas, String langs) {
            this.id = id;
            this.pid = pid;
            this.sort = sort;
            this.name = name;
            this.classes = classes;
            this.areas = areas;
            this.langs = langs;
        }
    }

    public static final class Movie {
        public int id, typeId, subTypeId, serial, total;
        public String name, nameEn, vodClass, area, lang, year, director, actor, score, version, remarks, content;
    }

    public static final class Topic {
        public final int id;
        public final String name, type, remarks;
        public final int[] vodIds;

        Topic(int id, String name, String type, String remarks, int... vodIds) {
            this.id = id;
            this.name = name;
            this.type = type;
            this.remarks = remarks;
            this.vodIds = vodIds;
        }
    }

    public static final List<Type> TYPES = new ArrayList<>();
    public static final List<Movie> MOVIES = new ArrayList<>();
    public static final List<Topic> TOPICS = new ArrayList<>();

    static {
        TYPES.add(new Type(1, 0, 1, "电影", "动作片,喜剧片,Netflix", "大陆,美国,香港", "国语,英语,粤语"));
        TYPES.add(new Type(2, 0, 2, "连续剧", "国产剧,美剧", "大陆,美国", "国语,英语"));
        TYPES.add(new Type(3, 0, 3, "综艺", "真人秀", "大陆", "国语"));
        TYPES.add(new Type(4, 0, 4, "动漫", "日漫,国漫", "日本,大陆", "日语,国语"));
        TYPES.add(new Type(6, 1, 1, "动作片", null, null, null));
        TYPES.add(new Type(7, 1, 2, "喜剧片", null, null, null));

        String[] words = {"星", "海", "风", "城", "山", "河", "夜", "光"};
        String[] en = {"Star", "Sea", "Wind", "City", "Mountain", "River", "Night", "Light"};
        int id = 1;
        // 16 films (one episode each), 8 series, 4 shows, 4 cartoons
        int[][] plan = {{1, 16}, {2, 8}, {3, 4}, {4, 4}};
        for (int[] p : plan) {
            Type t = TYPES.get(p[0] - 1);
            String[] classes = t.classes.split(",");
            String[] areas = t.areas.split(",");
            String[] langs = t.langs.split(",");
            for (int i = 0; i < p[1]; i++, id++) {
                Movie m = new Movie();
                m.id = id;
                m.typeId = t.id;
                m.subTypeId = t.id == 1 ? (i % 2 == 0 ? 6 : 7) : t.id;
                m.name = t.name + words[i % words.length] + (i / words.length + 1);
                m.nameEn = en[i % en.length] + " " + (i / en.length + 1);
                m.vodClass = classes[i % classes.length];
                m.area = areas[i % areas.length];
                m.lang = langs[i % langs.length];
                m.year = String.valueOf(2024 - i % 12);
                m.director = "导演" + (i % 5);
                m.actor = "演员" + (i % 7) + ",演员" + (i % 3 + 7);
                m.score = String.valueOf(6 + i % 4) + ".5";
                m.version = i % 3 == 0 ? "1080" : "4K";
                m.total = t.id == 1 ? 1 : 6 + i % 4;
                m.serial = t.id == 1 ? 1 : m.total - i % 2;
                m.remarks = t.id == 1 ? "HD" : "更新至" + m.serial + "集";
                m.content = m.name + "的简介。";
                MOVIES.add(m);
            }
        }
        TOPICS.add(new Topic(1, "热门推荐", "1", "home", 1, 2, 17, 25));
        TOPICS.add(new Topic(2, "经典动作", "1", "home", 1, 3, 5, 7));
    }

    public static Movie movie(int vodId) {
        for (Movie m : MOVIES) {
            if (m.id == vodId) return m;
        }
        return null;
    }

    private VodData() {
    }
}

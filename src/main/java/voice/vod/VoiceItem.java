/*
 * Plain mutable record of one item with 24 public fields. It is filled either all at once by the
 * full constructor or field by field after the no-argument one, and toString renders every field.
 */
package voice.vod;

public final class VoiceItem {
    /**
     * Boxed Long, so unlike the primitive fields it can be null; toString then prints id=null.
     */
    public Long     vodId;
    public String   mid;
    public String   appid;
    public String   uuid;
    public String   name;
    public String   year;
    public String   letter;
    public String   desc;
    public String   content;
    public String   director;
    public String   actor;
    public String   img;
    public String   queryName;
    public String   queryActorDirector;
    /**
     * Stored exactly as passed; nothing here derives it from name or checks it against name's
     * length.
     */
    public int      nameLen;
    public int      sort;
    public int      score;
    public int      hit;
    public int      videosNum;
    public int      videosTotal;
    /**
     * The four long fields are copied as given with no conversion; a no-argument instance leaves
     * them at 0.
     */
    public long     newestAt;
    public long     updatedAt;
    public long     createdAt;
    public long     hitUpdatedAt;
    /**
     * Arguments are assigned positionally to the fields of the same name. Many adjacent parameters
     * share a type (thirteen Strings, six ints, four longs), so swapped arguments still compile
     * and are stored silently.
     */
    public VoiceItem(Long vodId,
            String mid,
            String appid,
            String uuid,
            String name,
            String year,
            String letter,
            String desc,
            String content,
            String director,
            String actor,
            String img,
            String queryName,
            String queryActorDirector,
            int nameLen,
            int sort,
            int score,
            int hit,
            int videosNum,
            int videosTotal,
            long newestAt,
            long updatedAt,
            long createdAt,
            long hitUpdatedAt) {
        this.vodId = vodId;
        this.mid = mid;
        this.appid = appid;
        this.uuid = uuid;
        this.name = name;
        this.year = year;
        this.letter = letter;
        this.desc = desc;
        this.content = content;
        this.director = director;
        this.actor = actor;
        this.img = img;
        this.queryName = queryName;
        this.queryActorDirector = queryActorDirector;
        this.nameLen = nameLen;
        this.sort = sort;
        this.score = score;
        this.hit = hit;
        this.videosNum = videosNum;
        this.videosTotal = videosTotal;
        this.newestAt = newestAt;
        this.updatedAt = updatedAt;
        this.createdAt = createdAt;
        this.hitUpdatedAt = hitUpdatedAt;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes with no escaping, so a null prints as 'null';
        // the label reads VoiceVodItem and vodId appears under the key id.
        return "VoiceVodItem{" +
                "id=" + vodId +
                ", mid='" + mid + '\'' +
                ", appid='" + appid + '\'' +
                ", uuid='" + uuid + '\'' +
                ", name='" + name + '\'' +
                ", year='" + year + '\'' +
                ", letter='" + letter + '\'' +
                ", desc='" + desc + '\'' +
                ", content='" + content + '\'' +
                ", director='" + director + '\'' +
                ", actor='" + actor + '\'' +
                ", img='" + img + '\'' +
                ", queryName='" + queryName + '\'' +
                ", queryActorDirector='" + queryActorDirector + '\'' +
                ", nameLen=" + nameLen +
                ", sort=" + sort +
                ", score=" + score +
                ", hit=" + hit +
                ", videosNum=" + videosNum +
                ", videosTotal=" + videosTotal +
                ", newestAt=" + newestAt +
                ", updatedAt=" + updatedAt +
                ", createdAt=" + createdAt +
                ", hitUpdatedAt=" + hitUpdatedAt +
                '}';
    }

    /**
     * Leaves every reference field null and every numeric field 0, for callers that set fields one
     * by one.
     */
    public VoiceItem() {
    }
}

/*
 * Serializable channel record whose fields are all public strings; toString prints every field
 * except groupName.
 */
package app.model;

import java.io.Serializable;

public final class ChannelInfo implements Serializable {
    public	String	id;
    public	String	name;
    public	String	groupName;
    public	String	channelId;
    public	String	url;
    public	String	icon;

    @Override
    public final String toString() {
        return "[id=" + id +
                ", name=" + name +
                ", channelId=" + channelId +
                ", url=" + url +
                ", icon=" + icon + "]";
    } 
}

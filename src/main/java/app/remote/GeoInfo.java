/*
 * A plain holder of five public location strings whose toString prints them all on one bracketed
 * line.
 */
package app.remote;

public final class GeoInfo
{
    public String country, countryCode, regionName, city, ip;

    @Override
    public final String toString()
    {
        // A null field shows up as the text null, because StringBuilder.append writes null
        // references that way.
        final StringBuilder sb = new StringBuilder("[")
                .append("a").append(':')
                .append(" country=").append(this.country)
                .append(" countryCode=").append(this.countryCode)
                .append(" regionName=").append(this.regionName)
                .append(" city=").append(this.city)
                .append(" ip=").append(this.ip).append(']');
        return sb.toString();
    }
}

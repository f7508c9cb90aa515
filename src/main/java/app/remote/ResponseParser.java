/*
 * Holds three unrelated result shapes in the same code, payload and message fields, told apart by
 * kind. Kind 2 comes from parseStatusLine and stores an HTTP protocol, status code and reason.
 * Kind 1 comes from the String constructor and collects EPG items into a SparseArray, using code
 * as the next key and message as each item's fore id. parsePayInfo fills an instance with the pay
 * code, message and recharge days string, and updates UsrInfo expiry. parseEpgItem casts payload
 * to a SparseArray, so EPG parsing needs the String constructor.
 */
package app.remote;

import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.rendara.data.UsrInfo;
import com.rendara.utils.MLog;
import com.models.live.datas.EpgObj;

import java.io.StringReader;
import java.net.ProtocolException;

import okhttp3.Protocol;

public final class ResponseParser
{
    /**
     * Depending on the use, this is the HTTP status, the pay response code or the next EPG key.
     */
    public int code;
    public Object payload;
    public String message;

    /**
     * 0 for the no-argument constructor, 1 for EPG collection, 2 for a parsed status line;
     * toString depends on it.
     */
    public final int kind;

    public ResponseParser()
    {
        this.kind = 0;
    }

    /**
     * Accepts "HTTP/1.0 " or "HTTP/1.1 " with the status digits at offset 9, or "ICY " with them
     * at offset 4, which maps to HTTP/1.0. For example, "HTTP/1.1 404 Not Found" gives code 404
     * and message "Not Found", and "ICY 200" gives 200 with an empty message. Any other shape
     * throws ProtocolException without it being declared.
     */
    public static ResponseParser parseStatusLine(String paramString)
            {
                try
                {
                    Protocol protocol;
                    boolean bool = paramString.startsWith("HTTP/1.");
                    int i = 9;
                    if (bool) {
                        if (paramString.length() >= 9 && paramString.charAt(8) == ' ') {
                            // Subtracting 48, the character code of '0', turns the digit after
                            // "HTTP/1." into its number.
                            int minor = paramString.charAt(7) - 48;
                            if (minor == 0) {
                                protocol = Protocol.HTTP_1_0;
                            } else if (minor == 1) {
                                protocol = Protocol.HTTP_1_1;
                            } else {
                                throw new ProtocolException("Unexpected status line: " + paramString);
                            }
                        } else {
                            throw new ProtocolException("Unexpected status line: " + paramString);
                        }
                    } else if (paramString.startsWith("ICY ")) {
                        i = 4;
                        protocol = Protocol.HTTP_1_0;
                    } else {
                        throw new ProtocolException("Unexpected status line: " + paramString);
                    }
                    // At least three status characters must follow the prefix.
                    if (paramString.length() < i + 3) {
                        throw new ProtocolException("Unexpected status line: " + paramString);
                    }
                    try { String str2;

                        str2 = paramString.substring(i, i + 3);
                        int j = Integer.parseInt(str2);
                        String str1;
                        // A reason phrase, when present, must be separated from the code by a
                        // space.
                        if (paramString.length() > i + 3) {
                            if (paramString.charAt(i + 3) != ' ') {
                                throw new ProtocolException("Unexpected status line: " + paramString);
                            }
                            str1 = paramString.substring(i + 4);
                        } else {
                            str1 = "";

                        }
                        return new ResponseParser(protocol, j, str1);
                    } catch (NumberFormatException localNumberFormatException) {
                        throw new ProtocolException("Unexpected status line: " + paramString);
                    }
                } catch (ProtocolException e)
                {
                    throw sneakyThrow(e);
                }
            }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast to T is erased at runtime, so the original exception object is thrown
        // unchanged. The RuntimeException return type only lets callers write throw
        // sneakyThrow(e).
        throw (T) thrown;
    }

    @Override
    public final String toString()
    {
        // Only kind 2 rebuilds a status line. Any protocol other than HTTP/1.0 prints as HTTP/1.1,
        // and a null message leaves out the reason. Other kinds fall back to Object.toString.
        switch (this.kind)
        {
            case 2:
                StringBuilder localStringBuilder = new StringBuilder();
                Protocol localProtocol = (Protocol)this.payload;
                localStringBuilder.append(localProtocol == Protocol.HTTP_1_0 ? "HTTP/1.0" : "HTTP/1.1").append(' ').append(this.code);
                if (this.message != null) {
                    localStringBuilder.append(' ').append(this.message);
                }
                return localStringBuilder.toString();

        }

        return super.toString();
    }

    public ResponseParser(Protocol paramProtocol, int paramInt, String message)
    {
        this.kind = 2;
        this.payload = paramProtocol;
        this.code = paramInt;
        this.message = message;
    }

    /**
     * Reads code and msg, then client.recharge_days and expire_time. The recharge days are added
     * to the user's current expire value, and the sum is stored only when it is positive. For
     * example, 30 plus 10 stores "40", while 0 plus 0 leaves the value alone. Any failure, such as
     * a non-numeric expire value, is logged, and fields already set stay set.
     */
    public final void parsePayInfo(String response)
    {
        if(TextUtils.isEmpty(response))
            return;
        try
        {
            final JsonElement element = JsonParser.parseString(response);
            // getAsJsonObject throws for arrays and primitives; the outer catch logs that.
            final JsonObject obj_ = (element == null) ? null : element.getAsJsonObject();
            if(obj_ == null)
                return;

            final JsonElement jc = obj_.get("code");
            this.code = (jc == null) ? -1 : jc.getAsInt();
            final JsonElement jm = obj_.get("msg");
            this.message = (jm == null) ? "" : jm.getAsString();
            final JsonElement jd = obj_.get("data");
            final JsonObject objData_ =  (jd == null) ? null : jd.getAsJsonObject();
            final JsonElement client = (objData_ == null) ? null : objData_.get("client");
            if(client == null)
                return;
            final JsonObject obj = client.getAsJsonObject();
            final JsonElement Ld = obj.get("recharge_days");
            // Kept as a string, so payload is a String after this call, and it is parsed as a long
            // below.
            this.payload = (Ld == null) ? "0" : Ld.getAsString();
            final JsonElement expire = obj.get("expire_time");
            final UsrInfo user = UsrInfo.Ins();
            user.setExpireTimeStamp((expire == null) ? 0 : Long.parseLong(expire.getAsString()));
            final long recharge = Long.parseLong((String) this.payload);
            final long duration = Long.parseLong(user.getExpire());
            final long t = recharge + duration;
            if(t > 0)
                user.setExpire(String.valueOf(t));
        }catch (Exception e)
        {
            e.printStackTrace();
            MLog.e("PayParser", "parse err:"+e.getMessage());
        }
    }


    /**
     * code starts at 0 as the first SparseArray key for collected items.
     */
    public ResponseParser(String message)
    {
        this.kind = 1;
        this.payload = new SparseArray<EpgObj>();
        this.code = 0;
        this.message = message;
    }

    /**
     * Streams the top-level object, reads only the list array item by item, and skips every other
     * member. An error inside the list is printed and endArray is still attempted. The finally
     * block tries to close the object and both readers, ignoring any failure.
     */
    public final void parseEpgList(String response)
    {
        if(TextUtils.isEmpty(response))
            return;
        final String Tag = "list";

        StringReader reader = null;
        JsonReader read = null;
        try
        {
            reader = new StringReader(response);
            read = new JsonReader(reader);

            read.beginObject();
            while (read.hasNext())
            {
                JsonToken token = read.peek();
                if(JsonToken.NAME.equals(token))
                {
                    String name = read.nextName();
                    if(name.equals(Tag))
                    {
                        try
                        {
                            read.beginArray();
                            while (read.hasNext())
                            {
                                this.parseEpgItem(read);
                            }
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }finally
                        {
                            try
                            {
                                read.endArray();
                            } catch (Exception e)
                            {

                            }
                        }
                    }else
                    {
                        read.skipValue();
                    }
                }
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }finally
        {
            try
            {
                read.endObject();
            } catch (Exception e)
            {

            }
            try
            {
                read.close();
            } catch (Exception e)
            {

            }
            try
            {
                reader.close();
            } catch (Exception e)
            {

            }
        }
    }

    /**
     * Builds one item from title, playtimes, endtime, playtime and endtimes, skipping unknown
     * names. After an error the remaining values of the object are skipped so that endObject can
     * close it. Only items passing isDataOk are stored, under consecutive keys taken from code.
     * For example, three items where the second fails give keys 0 and 1.
     */
    public final void parseEpgItem(JsonReader json)
    {
        final EpgObj obj = new EpgObj();
        obj.setForeId(this.message);
        try
        {
            json.beginObject();
            while (json.hasNext())
            {
                final JsonToken token = json.peek();
                if(JsonToken.NAME.equals(token))
                {
                    final String name = json.nextName();
                    if(name.equals("title"))
                    {
                        obj.setTitle(json.nextString());
                    }else if(name.equals("playtimes"))
                    {
                        obj.setPlayTimestamp(json.nextLong());
                    }else if(name.equals("endtime"))
                    {
                        obj.setShowEndTime(json.nextString());
                    }else if(name.equals("playtime"))
                    {
                        obj.setShowPlayTime(json.nextString());
                    }else if(name.equals("endtimes"))
                    {
                        obj.setEndTimestamp(json.nextLong());
                    }
                    else
                    {
                        json.skipValue();
                    }
                }
            }
        }catch (Exception e)
        {
            e.printStackTrace();
            try
            {
                while (json.hasNext())
                    json.skipValue();
            } catch (Exception ignored)
            {

            }
        }finally
        {
            try
            {
                json.endObject();
            } catch (Exception e)
            {

            }
        }
        if(obj.isDataOk())
        {
            // The cast holds only when payload was set by the String constructor.
            final SparseArray<EpgObj> array = (SparseArray<EpgObj>) this.payload;
            array.put(this.code++, obj);
        }
    }
}

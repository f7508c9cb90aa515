package dns;

import com.rendara.utils.MHttpDns;

/**
 * Holds the process's MHttpDns (made by start-up task 0).
 */
public final class DnsHolder {
    public static DnsHolder instance;

    public MHttpDns httpDns;
}

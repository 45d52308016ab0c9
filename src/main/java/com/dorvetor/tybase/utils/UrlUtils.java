package com.dorvetor.tybase.utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.CollectionFactory;
import unnamed.CollectionsKt;
import unnamed.EmptyList;
import unnamed.SourceList;
import unnamed.StringUtils;
import unnamed.StringsKt;

public final class UrlUtils {
    public static final UrlUtils INSTANCE = new UrlUtils();
    /**
     * Volatile so that a host set by init on one thread is seen by other threads. It stays empty
     * until init runs.
     */
    private static volatile String baseHost = "";
    private static final List<String> imageFallbackHosts = CollectionFactory.G("https://images.example");

    private UrlUtils() {

    }

    /**
     * For a URL on one of the fallback hosts, lists the URL first and then the same path on each
     * other fallback host. Any other URL comes back as a single-item list.
     */
    private final List<String> buildAbsoluteCandidates(String url) {
        String matchedFallback = null;

        for (Object element : imageFallbackHosts) {
            String it = (String) element;
            // Matching the host followed by '/' stops a longer host that merely starts with the
            // same text from matching. The comparison ignores case.
            if (StringsKt.g0(url, it + "/", true) || url.equalsIgnoreCase(it)) {
                matchedFallback = (String) element;
                break;
            }

        }
        if ((matchedFallback==null)){
            return CollectionFactory.G(url);

        }
        else {
            String pathSuffix = StringUtils.z0(url, matchedFallback);
            SourceList candidates = CollectionFactory.w();
            candidates.add(url);
            Iterator iterator = imageFallbackHosts.iterator();

            while (iterator.hasNext()) {
                Object element = iterator.next();

                String host =(String) element;
                if (!StringsKt.Z(host, matchedFallback, true)) {
                    candidates.add(host + pathSuffix);

                }

            }

            return CollectionsKt.f0(candidates.i());

        }

    }


    /**
     * Absolute http(s) input is returned trimmed, and protocol-relative input gets "https:"
     * prepended. Anything else is resolved through fullUrlCandidates.
     */
    public final String fullUrl(String url) {
        String trimmed = StringUtils.Q0(url).toString();
        if (!StringUtils.s0(trimmed)) {
            if (!StringsKt.g0(trimmed, "http://", false) && !StringsKt.g0(trimmed, "https://", false)) {
                if (StringsKt.g0(trimmed, "//", false)) {
                    return "https:".concat(trimmed);
                }

                List<String> candidates = fullUrlCandidates(trimmed);
                if (!candidates.isEmpty()) {
                    return (String) CollectionsKt.i0(candidates);
                }
            }
        }

        return trimmed;
    }

    public final List<String> fullUrlCandidates(String url) {
        String trimmed = StringUtils.Q0(url).toString();
        if (StringUtils.s0(trimmed)) {
            return EmptyList.a;
        }
        if (!StringsKt.g0(trimmed, "http://", false) && !StringsKt.g0(trimmed, "https://", false)) {
            String path = StringUtils.S0(trimmed, '/');
            SourceList hosts = CollectionFactory.w();
            // baseHost is added before the fallback hosts so that its candidate comes first.
            if (!StringUtils.s0(baseHost)) {
                hosts.add(baseHost);

            }

            hosts.addAll(imageFallbackHosts);
            List distinctHosts = CollectionsKt.f0(hosts.i());
            if (distinctHosts.isEmpty()) {
                return CollectionFactory.G(trimmed);
            }
            ArrayList<String> candidates = new ArrayList<>(CollectionFactory.u(distinctHosts, 10));

            Iterator iterator = distinctHosts.iterator();
            while (iterator.hasNext()) {
                String host = (String) iterator.next();
                candidates.add(host + "/" + path);
            }
            return CollectionsKt.f0(candidates);

        }
        else {
            return buildAbsoluteCandidates(trimmed);

        }

    }

    /**
     * Sets the host that fullUrlCandidates puts ahead of the fallback hosts for relative URLs.
     */
    public final void init(String url) {
        baseHost = StringUtils.R0(url, '/');

    }
}

/*
 * Turns image URLs that may be relative or protocol-relative into absolute ones and lists
 * alternative hosts to try. fullUrlCandidates prefixes a relative path with the host set by init
 * and then with each fallback host. buildAbsoluteCandidates maps an absolute URL on a fallback
 * host to the same path on the others, and fullUrl picks the first candidate. baseHost is shared
 * static state, so init must run before relative URLs can resolve to it.
 */
package com.dorvetor.tybase.utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import unnamed.StringUtils;

public final class UrlUtils {
    public static final UrlUtils INSTANCE = new UrlUtils();
    /**
     * volatile so a value set by init on one thread is seen by callers on other threads; empty
     * means there is no base host.
     */
    private static volatile String baseHost = "";
    private static final List<String> imageFallbackHosts = CollectionsKt.listOf("https://images.example");

    private UrlUtils() {

    }

    private static List<String> buildAbsoluteCandidates(String url) {
        String matchedFallback = null;

        for (Object element : imageFallbackHosts) {
            String it = (String) element;
            // The host match ignores case and needs the host followed by '/' or the whole URL, so
            // a longer host name that merely starts with it does not match.
            if (StringsKt.startsWith(url, it + "/", true) || url.equalsIgnoreCase(it)) {
                matchedFallback = (String) element;
                break;
            }

        }
        if ((matchedFallback==null)){
            return CollectionsKt.listOf(url);

        }
        else {
            // The path is the URL with the matched host cut off; the original URL stays first, and
            // distinct keeps first occurrences.
            String pathSuffix = StringsKt.removePrefix(url, matchedFallback);
            List<String> candidates = new ArrayList<>();
            candidates.add(url);
            Iterator iterator = imageFallbackHosts.iterator();

            while (iterator.hasNext()) {
                Object element = iterator.next();

                String host =(String) element;
                if (!StringsKt.equals(host, matchedFallback, true)) {
                    candidates.add(host + pathSuffix);

                }

            }

            return CollectionsKt.distinct(candidates);

        }

    }


    public static String fullUrl(String url) {
        String trimmed = StringUtils.trim(url).toString();
        if (!StringUtils.isBlank(trimmed)) {
            if (!StringsKt.startsWith(trimmed, "http://", false) && !StringsKt.startsWith(trimmed, "https://", false)) {
                // A value beginning with two slashes gets an https: prefix.
                if (StringsKt.startsWith(trimmed, "//", false)) {
                    return "https:".concat(trimmed);
                }

                List<String> candidates = fullUrlCandidates(trimmed);
                // Picks the base host version when init set one, otherwise the first fallback
                // host.
                if (!candidates.isEmpty()) {
                    return CollectionsKt.first(candidates);
                }
            }
        }

        return trimmed;
    }

    public static List<String> fullUrlCandidates(String url) {
        String trimmed = StringUtils.trim(url).toString();
        if (StringUtils.isBlank(trimmed)) {
            return CollectionsKt.emptyList();
        }
        if (!StringsKt.startsWith(trimmed, "http://", false) && !StringsKt.startsWith(trimmed, "https://", false)) {
            // Leading slashes are removed so each host gets exactly one separator: with base host
            // H, "/img/1.png" yields H/img/1.png, followed by each fallback host joined to
            // /img/1.png.
            String path = StringsKt.trimStart(trimmed, '/');
            List<String> hosts = new ArrayList<>();
            if (!StringUtils.isBlank(baseHost)) {
                hosts.add(baseHost);

            }

            hosts.addAll(imageFallbackHosts);
            List<String> distinctHosts = CollectionsKt.distinct(hosts);
            // Empty only when there is no base host and no fallback host; the relative text is
            // then returned unchanged.
            if (distinctHosts.isEmpty()) {
                return CollectionsKt.listOf(trimmed);
            }
            ArrayList<String> candidates = new ArrayList<>(distinctHosts.size());

            Iterator iterator = distinctHosts.iterator();
            while (iterator.hasNext()) {
                String host = (String) iterator.next();
                candidates.add(host + "/" + path);
            }
            return CollectionsKt.distinct(candidates);

        }
        else {
            return buildAbsoluteCandidates(trimmed);

        }

    }

    public static void init(String url) {
        // Trailing slashes are dropped so that joining with "/" + path leaves a single slash.
        baseHost = StringsKt.trimEnd(url, '/');

    }
}

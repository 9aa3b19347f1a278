package com.fenterel.client.rest.multipart;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Splits a multipart/form-data body at its boundary into plain parameters and file attachments.
 */
public class MultipartParser {
    private static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("\\bfilename=\"([^\"]*)\"");

    private final Map<String, String> parameters = new LinkedHashMap<>();
    private final Map<String, List<MultipartHttpAttachment>> attachments = new LinkedHashMap<>();

    /**
     * @param boundary the delimiter line as it stands in the body, e.g. "--abc"
     */
    public void parse(String boundary, byte[] body, String charset) {
        // ISO-8859-1 maps each byte to one char, so part lengths stay byte lengths.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        Charset valueCharset = Charset.forName(charset);
        int pos = text.indexOf(boundary);
        while (pos >= 0) {
            int partStart = pos + boundary.length();
            if (text.startsWith("--", partStart)) {
                break;
            }
            int next = text.indexOf(boundary, partStart);
            if (next < 0) {
                break;
            }
            String part = text.substring(partStart, next);
            parsePart(trimLineBreaks(part), valueCharset);
            pos = next;
        }
    }

    private String trimLineBreaks(String part) {
        int start = part.startsWith("\r\n") ? 2 : (part.startsWith("\n") ? 1 : 0);
        int end = part.endsWith("\r\n") ? part.length() - 2 : (part.endsWith("\n") ? part.length() - 1 : part.length());
        return end > start ? part.substring(start, end) : "";
    }

    private void parsePart(String part, Charset valueCharset) {
        int split = part.indexOf("\r\n\r\n");
        int gap = 4;
        if (split < 0) {
            split = part.indexOf("\n\n");
            gap = 2;
        }
        if (split < 0) {
            return;
        }
        String headers = part.substring(0, split);
        String content = part.substring(split + gap);
        String disposition = null;
        String contentType = null;
        for (String line : headers.split("\r?\n")) {
            String lower = line.toLowerCase();
            if (lower.startsWith("content-disposition:")) {
                disposition = line;
            } else if (lower.startsWith("content-type:")) {
                contentType = line.substring("content-type:".length()).trim();
            }
        }
        if (disposition == null) {
            return;
        }
        Matcher nameMatcher = NAME.matcher(disposition);
        if (!nameMatcher.find()) {
            return;
        }
        String name = decode(nameMatcher.group(1), valueCharset);
        Matcher fileMatcher = FILE_NAME.matcher(disposition);
        if (fileMatcher.find()) {
            List<MultipartHttpAttachment> list = attachments.get(name);
            if (list == null) {
                list = new ArrayList<>();
                attachments.put(name, list);
            }
            list.add(new MultipartHttpAttachment(decode(fileMatcher.group(1), valueCharset), contentType, content.length()));
        } else {
            parameters.put(name, decode(content, valueCharset));
        }
    }

    private String decode(String latin1, Charset charset) {
        return new String(latin1.getBytes(StandardCharsets.ISO_8859_1), charset);
    }

    public Iterator<String> getParameterNames() {
        return parameters.keySet().iterator();
    }

    public String getParameter(String name) {
        return parameters.get(name);
    }

    public Iterator<String> getAttachmentNames() {
        return attachments.keySet().iterator();
    }

    public MultipartHttpAttachment[] getAttachmentValues(String name) {
        List<MultipartHttpAttachment> list = attachments.get(name);
        return list == null ? null : list.toArray(new MultipartHttpAttachment[0]);
    }
}

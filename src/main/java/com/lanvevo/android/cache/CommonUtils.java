package com.lanvevo.android.cache;

import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.SAXParserFactory;

/** Stream, XML and text helpers, and the send timeout of outgoing messages. */
public class CommonUtils {

    /** How long an outgoing message may stay "sending" before it counts as failed. */
    static final long SEND_TIMEOUT_MS = 2 * 60 * 1000L;

    /** Whether a message sent at sendTime (epoch ms) has waited longer than the send timeout. */
    public static boolean isExpired(long sendTime) {
        return System.currentTimeMillis() - sendTime > SEND_TIMEOUT_MS;
    }

    /** A name as shown: trimmed, never null. */
    public static String toDisplayString(String name) {
        return name == null ? "" : name.trim();
    }

    public static final class IoUtils {
        private IoUtils() {
        }

        /** Reads the stream to its end and closes it. */
        public static byte[] readBytes(InputStream in) throws IOException {
            try (InputStream is = in) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = is.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                return out.toByteArray();
            }
        }
    }

    public static final class XmlUtils {
        private XmlUtils() {
        }

        /** A SAX handler that collects a list. */
        public abstract static class ListHandler<T> extends DefaultHandler {
            public abstract List<T> getResult();
        }

        /** Parses the XML text with the handler and returns its list; null when the text is not XML. */
        public static <T> List<T> parse(ListHandler<T> handler, String xml) {
            try {
                SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(xml)), handler);
                return handler.getResult();
            } catch (Exception e) {
                return null;
            }
        }
    }

    public static final class Strings {
        private Strings() {
        }

        /** The index section of a name: its upper-case first letter, "#" when it has none. */
        public static String toSectionKey(String name) {
            if (name == null || name.trim().isEmpty()) {
                return "#";
            }
            String first = name.trim().substring(0, 1).toUpperCase(Locale.US);
            return Character.isLetter(first.charAt(0)) ? first : "#";
        }
    }
}

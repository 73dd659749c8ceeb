package yx.parrot.im.chat.file;

import com.lanvevo.f.config.ServerEnvironment;
import com.sdk.api.message.model.info.MessageConstants.MessageStatus;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import parrot.im.utils.MessageFiles;
import yx.parrot.im.chat.ChatMessage;
import yx.parrot.im.chat.sendqueue.MessageSendQueue;
import yx.parrot.im.chat2.TaskExecutor;

/**
 * Uploads the attachment of an outgoing message to the upload server. The file is POSTed as it
 * is to the upload URL of the server configuration (with its name as the "name" parameter); the
 * reply is a JSON object whose "url" is where the file can be fetched. On success the message
 * gets that URL and goes on to the server through MessageSendQueue; on failure it is marked
 * failed, which releases the messages queued behind it.
 */
public final class FileUploadManager {

    private static final FileUploadManager INSTANCE = new FileUploadManager();

    private FileUploadManager() {
    }

    public static FileUploadManager getInstance() {
        return INSTANCE;
    }

    public void upload(final ChatMessage message) {
        if (message == null) {
            return;
        }
        message.setUploadState(ChatMessage.UploadState.UPLOADING);
        TaskExecutor.getInstance().executeNetwork(new Runnable() {
            @Override
            public void run() {
                String path = MessageFiles.getLocalPath(message);
                String url = null;
                try {
                    url = path == null ? null : post(new File(path));
                } catch (Exception e) {
                    url = null;
                }
                if (url != null) {
                    message.setRemoteUrl(url);
                    message.setUploadState(ChatMessage.UploadState.SUCCESS);
                    message.setStatus(MessageStatus.SENDING);
                } else {
                    message.setUploadState(ChatMessage.UploadState.FAILED);
                    message.setStatus(MessageStatus.FAILED);
                }
                MessageSendQueue.getInstance().updateMessage(message);
            }
        });
    }

    private String post(File file) throws Exception {
        String base = ServerEnvironment.getInstance().getServerConfig().getPrimary().getUploadUrl();
        HttpURLConnection connection = (HttpURLConnection) new URL(base + "?name="
                + URLEncoder.encode(file.getName(), "UTF-8")).openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            connection.setFixedLengthStreamingMode(file.length());
            try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                copy(in, out);
            }
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                copy(in, reply);
            }
            String url = new JSONObject(reply.toString("UTF-8")).optString("url", "");
            return url.isEmpty() ? null : url;
        } finally {
            connection.disconnect();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}

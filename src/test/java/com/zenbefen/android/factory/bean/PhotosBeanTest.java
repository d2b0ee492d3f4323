/*
 * Writes a photo-set bean to a byte array with ObjectOutputStream and reads it back, then checks
 * that its id, audit prefix, share map and image list come through. When no subscribe picture URL
 * has been set, the getter builds one by joining the host, dir, filepath and filename parts. A URL
 * set directly is returned in place of the joined one.
 */
package com.zenbefen.android.factory.bean;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The photo set's bean: kept whole through Java serialization (as a Bundle or Intent carries it),
 * and its subscribe picture URL.
 */
public class PhotosBeanTest {

    @Test
    public void keepsItsFieldsThroughSerializationAndJoinsTheSubscribePicture() throws Exception {
        PhotosBean bean = new PhotosBean();
        // A new bean has none of the four parts set, and string concatenation turns each null into
        // the text null.
        assertEquals("nullnullnullnull", bean.getSubscribe_indexpic_url());
        bean.setId("301");
        bean.setAudit_prefix("audit");
        bean.setShareMap(Collections.singletonMap("title", "T"));
        ImageData image = new ImageData();
        image.url = "http://x/1.png";
        // The ImageData url is set as a field and read back through getUrl() after the copy.
        bean.setImgs(new ArrayList<>(Collections.singletonList(image)));
        bean.setSubscribe_indexpic_host("http://h/");
        bean.setSubscribe_indexpic_dir("d/");
        bean.setSubscribe_indexpic_filepath("p/");
        bean.setSubscribe_indexpic_filename("f.png");

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // try-with-resources closes the stream, which flushes its buffered bytes into the array
        // before toByteArray reads them.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(bean);
        }
        PhotosBean copy = (PhotosBean) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("301", copy.getId());
        assertEquals("audit", copy.getAudit_prefix());
        assertEquals("T", copy.getShareMap().get("title"));
        assertEquals("http://x/1.png", copy.getImgs().get(0).getUrl());
        assertEquals("http://h/d/p/f.png", copy.getSubscribe_indexpic_url());
        // A URL that is set explicitly replaces the joined one.
        copy.setSubscribe_indexpic_url("http://given/pic.png");
        assertEquals("http://given/pic.png", copy.getSubscribe_indexpic_url());
    }
}

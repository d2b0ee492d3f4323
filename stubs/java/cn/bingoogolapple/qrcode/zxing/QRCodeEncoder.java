package cn.bingoogolapple.qrcode.zxing;

import com.google.zxing.EncodeHintType;

import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for BGA's QR code encoder (the library is not served): the hints that the app sets for
 * the encoding, which zxing does.
 */
public class QRCodeEncoder {

    public static final Map<EncodeHintType, Object> HINTS = new EnumMap<>(EncodeHintType.class);
}

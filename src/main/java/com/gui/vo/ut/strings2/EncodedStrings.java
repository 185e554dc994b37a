/*
 * Holds 196 public byte-array constants named by number, from 003 to 198. Only 073, 079, 112, 113,
 * 114, 117, 156, 157 and 166 hold bytes; every other array has length 0. The fields are final but
 * arrays stay writable in Java, so a write into an element changes it for every reader; callers
 * must only read them.
 */
package com.gui.vo.ut.strings2;

public class EncodedStrings {

    public static final byte[] encodedConstant003Bytes = {};

    public static final byte[] encodedConstant004Bytes = {};

    public static final byte[] encodedConstant005Bytes = {};

    public static final byte[] encodedConstant006Bytes = {};

    public static final byte[] encodedConstant007Bytes = {};

    public static final byte[] encodedConstant008Bytes = {};

    public static final byte[] encodedConstant009Bytes = {};

    public static final byte[] encodedConstant010Bytes = {};

    public static final byte[] encodedConstant011Bytes = {};

    public static final byte[] encodedConstant012Bytes = {};

    public static final byte[] encodedConstant013Bytes = {};

    public static final byte[] encodedConstant014Bytes = {};

    public static final byte[] encodedConstant015Bytes = {};

    public static final byte[] encodedConstant016Bytes = {};

    public static final byte[] encodedConstant017Bytes = {};

    public static final byte[] encodedConstant018Bytes = {};

    public static final byte[] encodedConstant019Bytes = {};

    public static final byte[] encodedConstant020Bytes = {};

    public static final byte[] encodedConstant021Bytes = {};

    public static final byte[] encodedConstant022Bytes = {};

    public static final byte[] encodedConstant023Bytes = {};

    public static final byte[] encodedConstant024Bytes = {};

    public static final byte[] encodedConstant025Bytes = {};

    public static final byte[] encodedConstant026Bytes = {};

    public static final byte[] encodedConstant027Bytes = {};

    public static final byte[] encodedConstant028Bytes = {};

    public static final byte[] encodedConstant029Bytes = {};

    public static final byte[] encodedConstant030Bytes = {};

    public static final byte[] encodedConstant031Bytes = {};

    public static final byte[] encodedConstant032Bytes = {};

    public static final byte[] encodedConstant033Bytes = {};

    public static final byte[] encodedConstant034Bytes = {};

    public static final byte[] encodedConstant035Bytes = {};

    public static final byte[] encodedConstant036Bytes = {};

    public static final byte[] encodedConstant037Bytes = {};

    public static final byte[] encodedConstant038Bytes = {};

    public static final byte[] encodedConstant039Bytes = {};

    public static final byte[] encodedConstant040Bytes = {};

    public static final byte[] encodedConstant041Bytes = {};

    public static final byte[] encodedConstant042Bytes = {};

    public static final byte[] encodedConstant043Bytes = {};

    public static final byte[] encodedConstant044Bytes = {};

    public static final byte[] encodedConstant045Bytes = {};

    public static final byte[] encodedConstant046Bytes = {};

    public static final byte[] encodedConstant047Bytes = {};

    public static final byte[] encodedConstant048Bytes = {};

    public static final byte[] encodedConstant049Bytes = {};

    public static final byte[] encodedConstant050Bytes = {};

    public static final byte[] encodedConstant051Bytes = {};

    public static final byte[] encodedConstant052Bytes = {};

    public static final byte[] encodedConstant053Bytes = {};

    public static final byte[] encodedConstant054Bytes = {};

    public static final byte[] encodedConstant055Bytes = {};

    public static final byte[] encodedConstant056Bytes = {};

    public static final byte[] encodedConstant057Bytes = {};

    public static final byte[] encodedConstant058Bytes = {};

    public static final byte[] encodedConstant059Bytes = {};

    public static final byte[] encodedConstant060Bytes = {};

    public static final byte[] encodedConstant061Bytes = {};

    public static final byte[] encodedConstant062Bytes = {};

    public static final byte[] encodedConstant063Bytes = {};

    public static final byte[] encodedConstant064Bytes = {};

    public static final byte[] encodedConstant065Bytes = {};

    public static final byte[] encodedConstant066Bytes = {};

    public static final byte[] encodedConstant067Bytes = {};

    public static final byte[] encodedConstant068Bytes = {};

    public static final byte[] encodedConstant069Bytes = {};

    public static final byte[] encodedConstant070Bytes = {};

    public static final byte[] encodedConstant071Bytes = {};

    public static final byte[] encodedConstant072Bytes = {};

    /**
     * Java's byte is signed, so entries shown negative are bytes with the high bit set, not
     * errors.
     */
    public static final byte[] encodedConstant073Bytes = { -28, -72, -117, -24, -67, -67 };

    public static final byte[] encodedConstant074Bytes = {};

    public static final byte[] encodedConstant075Bytes = {};

    public static final byte[] encodedConstant076Bytes = {};

    public static final byte[] encodedConstant077Bytes = {};

    public static final byte[] encodedConstant078Bytes = {};

    /**
     * Every entry here is between 0 and 127, unlike the constant above.
     */
    public static final byte[] encodedConstant079Bytes = { 118, 111, 95, 118, 101, 114, 115, 105, 111, 110 };

    public static final byte[] encodedConstant080Bytes = {};

    public static final byte[] encodedConstant081Bytes = {};

    public static final byte[] encodedConstant082Bytes = {};

    public static final byte[] encodedConstant083Bytes = {};

    public static final byte[] encodedConstant084Bytes = {};

    public static final byte[] encodedConstant085Bytes = {};

    public static final byte[] encodedConstant086Bytes = {};

    public static final byte[] encodedConstant087Bytes = {};

    public static final byte[] encodedConstant088Bytes = {};

    public static final byte[] encodedConstant089Bytes = {};

    public static final byte[] encodedConstant090Bytes = {};

    public static final byte[] encodedConstant091Bytes = {};

    public static final byte[] encodedConstant092Bytes = {};

    public static final byte[] encodedConstant093Bytes = {};

    public static final byte[] encodedConstant094Bytes = {};

    public static final byte[] encodedConstant095Bytes = {};

    public static final byte[] encodedConstant096Bytes = {};

    public static final byte[] encodedConstant097Bytes = {};

    public static final byte[] encodedConstant098Bytes = {};

    public static final byte[] encodedConstant099Bytes = {};

    public static final byte[] encodedConstant100Bytes = {};

    public static final byte[] encodedConstant101Bytes = {};

    public static final byte[] encodedConstant102Bytes = {};

    public static final byte[] encodedConstant103Bytes = {};

    public static final byte[] encodedConstant104Bytes = {};

    public static final byte[] encodedConstant105Bytes = {};

    public static final byte[] encodedConstant106Bytes = {};

    public static final byte[] encodedConstant107Bytes = {};

    public static final byte[] encodedConstant108Bytes = {};

    public static final byte[] encodedConstant109Bytes = {};

    public static final byte[] encodedConstant110Bytes = {};

    public static final byte[] encodedConstant111Bytes = {};

    /**
     * Like 073, this array holds bytes with the high bit set, which appear negative.
     */
    public static final byte[] encodedConstant112Bytes = { -27, -82, -104, -26, -106, -71, -24, -82, -92, -24, -81, -127 };

    public static final byte[] encodedConstant113Bytes = { -26, -105, -96, -27, -71, -65, -27, -111, -118 };

    public static final byte[] encodedConstant114Bytes = { -27, -82, -119, -27, -123, -88, -26, -105, -96, -26, -81, -110 };

    public static final byte[] encodedConstant115Bytes = {};

    public static final byte[] encodedConstant116Bytes = {};

    public static final byte[] encodedConstant117Bytes = { -25, -78, -66, -27, -109, -127, -26, -114, -88, -24, -115, -112 };

    public static final byte[] encodedConstant118Bytes = {};

    public static final byte[] encodedConstant119Bytes = {};

    public static final byte[] encodedConstant120Bytes = {};

    public static final byte[] encodedConstant121Bytes = {};

    public static final byte[] encodedConstant122Bytes = {};

    public static final byte[] encodedConstant123Bytes = {};

    public static final byte[] encodedConstant124Bytes = {};

    public static final byte[] encodedConstant125Bytes = {};

    public static final byte[] encodedConstant126Bytes = {};

    public static final byte[] encodedConstant127Bytes = {};

    public static final byte[] encodedConstant128Bytes = {};

    public static final byte[] encodedConstant129Bytes = {};

    public static final byte[] encodedConstant130Bytes = {};

    public static final byte[] encodedConstant131Bytes = {};

    public static final byte[] encodedConstant132Bytes = {};

    public static final byte[] encodedConstant133Bytes = {};

    public static final byte[] encodedConstant134Bytes = {};

    public static final byte[] encodedConstant135Bytes = {};

    public static final byte[] encodedConstant136Bytes = {};

    public static final byte[] encodedConstant137Bytes = {};

    public static final byte[] encodedConstant138Bytes = {};

    public static final byte[] encodedConstant139Bytes = {};

    public static final byte[] encodedConstant140Bytes = {};

    public static final byte[] encodedConstant141Bytes = {};

    public static final byte[] encodedConstant142Bytes = {};

    public static final byte[] encodedConstant143Bytes = {};

    public static final byte[] encodedConstant144Bytes = {};

    public static final byte[] encodedConstant145Bytes = {};

    public static final byte[] encodedConstant146Bytes = {};

    public static final byte[] encodedConstant147Bytes = {};

    public static final byte[] encodedConstant148Bytes = {};

    public static final byte[] encodedConstant149Bytes = {};

    public static final byte[] encodedConstant150Bytes = {};

    public static final byte[] encodedConstant151Bytes = {};

    public static final byte[] encodedConstant152Bytes = {};

    public static final byte[] encodedConstant153Bytes = {};

    public static final byte[] encodedConstant154Bytes = {};

    public static final byte[] encodedConstant155Bytes = {};

    /**
     * 39 bytes, all in the 0 to 127 range.
     */
    public static final byte[] encodedConstant156Bytes = { 97, 112, 112, 108, 105, 99, 97, 116, 105, 111, 110, 47, 118, 110, 100, 46, 97, 110, 100, 114, 111, 105, 100, 46, 112, 97, 99, 107, 97, 103, 101, 45, 97, 114, 99, 104, 105, 118, 101 };

    /**
     * 27 bytes; the negative entries are high-bit bytes.
     */
    public static final byte[] encodedConstant157Bytes = { -27, -118, -96, -24, -67, -67, -27, -92, -79, -24, -76, -91, -17, -68, -116, -25, -126, -71, -27, -121, -69, -23, -121, -115, -24, -81, -107 };

    public static final byte[] encodedConstant158Bytes = {};

    public static final byte[] encodedConstant159Bytes = {};

    public static final byte[] encodedConstant160Bytes = {};

    public static final byte[] encodedConstant161Bytes = {};

    public static final byte[] encodedConstant162Bytes = {};

    public static final byte[] encodedConstant163Bytes = {};

    public static final byte[] encodedConstant164Bytes = {};

    public static final byte[] encodedConstant165Bytes = {};

    /**
     * 20 bytes, all in the 0 to 127 range.
     */
    public static final byte[] encodedConstant166Bytes = { 105, 110, 118, 97, 108, 105, 100, 32, 110, 105, 110, 101, 45, 112, 97, 116, 99, 104, 58, 32 };

    public static final byte[] encodedConstant167Bytes = {};

    public static final byte[] encodedConstant168Bytes = {};

    public static final byte[] encodedConstant169Bytes = {};

    public static final byte[] encodedConstant170Bytes = {};

    public static final byte[] encodedConstant171Bytes = {};

    public static final byte[] encodedConstant172Bytes = {};

    public static final byte[] encodedConstant173Bytes = {};

    public static final byte[] encodedConstant174Bytes = {};

    public static final byte[] encodedConstant175Bytes = {};

    public static final byte[] encodedConstant176Bytes = {};

    public static final byte[] encodedConstant177Bytes = {};

    public static final byte[] encodedConstant178Bytes = {};

    public static final byte[] encodedConstant179Bytes = {};

    public static final byte[] encodedConstant180Bytes = {};

    public static final byte[] encodedConstant181Bytes = {};

    public static final byte[] encodedConstant182Bytes = {};

    public static final byte[] encodedConstant183Bytes = {};

    public static final byte[] encodedConstant184Bytes = {};

    public static final byte[] encodedConstant185Bytes = {};

    public static final byte[] encodedConstant186Bytes = {};

    public static final byte[] encodedConstant187Bytes = {};

    public static final byte[] encodedConstant188Bytes = {};

    public static final byte[] encodedConstant189Bytes = {};

    public static final byte[] encodedConstant190Bytes = {};

    public static final byte[] encodedConstant191Bytes = {};

    public static final byte[] encodedConstant192Bytes = {};

    public static final byte[] encodedConstant193Bytes = {};

    public static final byte[] encodedConstant194Bytes = {};

    public static final byte[] encodedConstant195Bytes = {};

    public static final byte[] encodedConstant196Bytes = {};

    public static final byte[] encodedConstant197Bytes = {};

    public static final byte[] encodedConstant198Bytes = {};
}

/*
 * Holds string constants shared across the program. Most are built when the class is first
 * initialized, by passing byte arrays from EncodedStrings through AppUtils.bytesToString. The rest
 * are plain literals: database column names and a selection clause, HTTP range request pieces and
 * error messages, and Chinese interface labels. Static initializers run once, top to bottom, so
 * any exception in a conversion call fails the whole class with ExceptionInInitializerError and
 * leaves every constant unreadable. Literal-only constants are compile-time constants and are
 * copied into the classes that read them.
 */
package com.gui.vo.ut.strings;

import com.gui.vo.ut.strings2.AppUtils;
import com.gui.vo.ut.strings2.Base64Helper;
import com.gui.vo.ut.strings2.EncodedStrings;

/**
 * The class holds no instance state and has only one private static helper, so it is used only for
 * its static fields.
 */
public class StringConstants {

    /**
     * Declared above defaultKey for a reason: initializers run in textual order, and the qualified
     * reference StringConstants.emptyBytes escapes the compiler's forward-reference check, so
     * moving this line below would hand decodeBytes a null array during initialization.
     */
    public static final byte[] emptyBytes = {};
    /**
     * Unlike its neighbours this field is not final, so any class can replace its value at run
     * time. It is computed through the private decodeBytes helper rather than through AppUtils
     * directly, though both paths run the same conversion.
     */
    public static String defaultKey = decodeBytes(StringConstants.emptyBytes);
    /**
     * A second array object, separate from emptyBytes, that feeds encodedConstant001; the same
     * textual-order rule applies to it.
     */
    public static final byte[] emptyBytesAlt = {};
    /**
     * Converted with AppUtils.bytesToString directly, which gives the same result decodeBytes
     * would return for these bytes.
     */
    public static final String encodedConstant001 = AppUtils.bytesToString(StringConstants.emptyBytesAlt);
    /**
     * Explicitly null, so any reader must check for null before calling methods on it; null is not
     * a constant expression, so this field is read from this class at run time rather than
     * inlined.
     */
    public static final String nullConstant = null;

    /**
     * The only constant here decoded through Base64Helper rather than AppUtils, so a change in
     * that helper affects this field alone within this class.
     */
    public static final String encodedConstant002 = Base64Helper.decode("");

    /**
     * Starts the run encodedConstant003 to encodedConstant198, 196 fields, each converted from the
     * EncodedStrings array with the same number. Reading the first array triggers EncodedStrings'
     * own initialization if it has not run yet, so that class must not read these fields while
     * initializing, or it would see them still null.
     */
    public static final String encodedConstant003 = AppUtils.bytesToString(EncodedStrings.encodedConstant003Bytes);

    public static final String encodedConstant004 = AppUtils.bytesToString(EncodedStrings.encodedConstant004Bytes);

    public static final String encodedConstant005 = AppUtils.bytesToString(EncodedStrings.encodedConstant005Bytes);

    public static final String encodedConstant006 = AppUtils.bytesToString(EncodedStrings.encodedConstant006Bytes);

    public static final String encodedConstant007 = AppUtils.bytesToString(EncodedStrings.encodedConstant007Bytes);

    public static final String encodedConstant008 = AppUtils.bytesToString(EncodedStrings.encodedConstant008Bytes);

    public static final String encodedConstant009 = AppUtils.bytesToString(EncodedStrings.encodedConstant009Bytes);

    public static final String encodedConstant010 = AppUtils.bytesToString(EncodedStrings.encodedConstant010Bytes);

    public static final String encodedConstant011 = AppUtils.bytesToString(EncodedStrings.encodedConstant011Bytes);

    public static final String encodedConstant012 = AppUtils.bytesToString(EncodedStrings.encodedConstant012Bytes);

    public static final String encodedConstant013 = AppUtils.bytesToString(EncodedStrings.encodedConstant013Bytes);

    public static final String encodedConstant014 = AppUtils.bytesToString(EncodedStrings.encodedConstant014Bytes);

    public static final String encodedConstant015 = AppUtils.bytesToString(EncodedStrings.encodedConstant015Bytes);

    public static final String encodedConstant016 = AppUtils.bytesToString(EncodedStrings.encodedConstant016Bytes);

    public static final String encodedConstant017 = AppUtils.bytesToString(EncodedStrings.encodedConstant017Bytes);

    public static final String encodedConstant018 = AppUtils.bytesToString(EncodedStrings.encodedConstant018Bytes);

    public static final String encodedConstant019 = AppUtils.bytesToString(EncodedStrings.encodedConstant019Bytes);

    public static final String encodedConstant020 = AppUtils.bytesToString(EncodedStrings.encodedConstant020Bytes);

    public static final String encodedConstant021 = AppUtils.bytesToString(EncodedStrings.encodedConstant021Bytes);

    public static final String encodedConstant022 = AppUtils.bytesToString(EncodedStrings.encodedConstant022Bytes);

    public static final String encodedConstant023 = AppUtils.bytesToString(EncodedStrings.encodedConstant023Bytes);

    public static final String encodedConstant024 = AppUtils.bytesToString(EncodedStrings.encodedConstant024Bytes);

    public static final String encodedConstant025 = AppUtils.bytesToString(EncodedStrings.encodedConstant025Bytes);

    public static final String encodedConstant026 = AppUtils.bytesToString(EncodedStrings.encodedConstant026Bytes);

    public static final String encodedConstant027 = AppUtils.bytesToString(EncodedStrings.encodedConstant027Bytes);

    public static final String encodedConstant028 = AppUtils.bytesToString(EncodedStrings.encodedConstant028Bytes);

    public static final String encodedConstant029 = AppUtils.bytesToString(EncodedStrings.encodedConstant029Bytes);

    public static final String encodedConstant030 = AppUtils.bytesToString(EncodedStrings.encodedConstant030Bytes);

    public static final String encodedConstant031 = AppUtils.bytesToString(EncodedStrings.encodedConstant031Bytes);

    public static final String encodedConstant032 = AppUtils.bytesToString(EncodedStrings.encodedConstant032Bytes);

    public static final String encodedConstant033 = AppUtils.bytesToString(EncodedStrings.encodedConstant033Bytes);

    public static final String encodedConstant034 = AppUtils.bytesToString(EncodedStrings.encodedConstant034Bytes);

    public static final String encodedConstant035 = AppUtils.bytesToString(EncodedStrings.encodedConstant035Bytes);

    public static final String encodedConstant036 = AppUtils.bytesToString(EncodedStrings.encodedConstant036Bytes);

    public static final String encodedConstant037 = AppUtils.bytesToString(EncodedStrings.encodedConstant037Bytes);

    public static final String encodedConstant038 = AppUtils.bytesToString(EncodedStrings.encodedConstant038Bytes);

    public static final String encodedConstant039 = AppUtils.bytesToString(EncodedStrings.encodedConstant039Bytes);

    public static final String encodedConstant040 = AppUtils.bytesToString(EncodedStrings.encodedConstant040Bytes);

    public static final String encodedConstant041 = AppUtils.bytesToString(EncodedStrings.encodedConstant041Bytes);

    public static final String encodedConstant042 = AppUtils.bytesToString(EncodedStrings.encodedConstant042Bytes);

    public static final String encodedConstant043 = AppUtils.bytesToString(EncodedStrings.encodedConstant043Bytes);

    public static final String encodedConstant044 = AppUtils.bytesToString(EncodedStrings.encodedConstant044Bytes);

    public static final String encodedConstant045 = AppUtils.bytesToString(EncodedStrings.encodedConstant045Bytes);

    public static final String encodedConstant046 = AppUtils.bytesToString(EncodedStrings.encodedConstant046Bytes);

    public static final String encodedConstant047 = AppUtils.bytesToString(EncodedStrings.encodedConstant047Bytes);

    /**
     * Each field name and its source array share the same three-digit suffix; adding a constant
     * means adding the matching array in EncodedStrings first, or the new line will not compile.
     */
    public static final String encodedConstant048 = AppUtils.bytesToString(EncodedStrings.encodedConstant048Bytes);

    public static final String encodedConstant049 = AppUtils.bytesToString(EncodedStrings.encodedConstant049Bytes);

    public static final String encodedConstant050 = AppUtils.bytesToString(EncodedStrings.encodedConstant050Bytes);

    public static final String encodedConstant051 = AppUtils.bytesToString(EncodedStrings.encodedConstant051Bytes);

    public static final String encodedConstant052 = AppUtils.bytesToString(EncodedStrings.encodedConstant052Bytes);

    public static final String encodedConstant053 = AppUtils.bytesToString(EncodedStrings.encodedConstant053Bytes);

    public static final String encodedConstant054 = AppUtils.bytesToString(EncodedStrings.encodedConstant054Bytes);

    public static final String encodedConstant055 = AppUtils.bytesToString(EncodedStrings.encodedConstant055Bytes);

    public static final String encodedConstant056 = AppUtils.bytesToString(EncodedStrings.encodedConstant056Bytes);

    public static final String encodedConstant057 = AppUtils.bytesToString(EncodedStrings.encodedConstant057Bytes);

    public static final String encodedConstant058 = AppUtils.bytesToString(EncodedStrings.encodedConstant058Bytes);

    public static final String encodedConstant059 = AppUtils.bytesToString(EncodedStrings.encodedConstant059Bytes);

    public static final String encodedConstant060 = AppUtils.bytesToString(EncodedStrings.encodedConstant060Bytes);

    public static final String encodedConstant061 = AppUtils.bytesToString(EncodedStrings.encodedConstant061Bytes);

    public static final String encodedConstant062 = AppUtils.bytesToString(EncodedStrings.encodedConstant062Bytes);

    public static final String encodedConstant063 = AppUtils.bytesToString(EncodedStrings.encodedConstant063Bytes);

    public static final String encodedConstant064 = AppUtils.bytesToString(EncodedStrings.encodedConstant064Bytes);

    public static final String encodedConstant065 = AppUtils.bytesToString(EncodedStrings.encodedConstant065Bytes);

    public static final String encodedConstant066 = AppUtils.bytesToString(EncodedStrings.encodedConstant066Bytes);

    public static final String encodedConstant067 = AppUtils.bytesToString(EncodedStrings.encodedConstant067Bytes);

    public static final String encodedConstant068 = AppUtils.bytesToString(EncodedStrings.encodedConstant068Bytes);

    public static final String encodedConstant069 = AppUtils.bytesToString(EncodedStrings.encodedConstant069Bytes);

    public static final String encodedConstant070 = AppUtils.bytesToString(EncodedStrings.encodedConstant070Bytes);

    public static final String encodedConstant071 = AppUtils.bytesToString(EncodedStrings.encodedConstant071Bytes);

    public static final String encodedConstant072 = AppUtils.bytesToString(EncodedStrings.encodedConstant072Bytes);

    public static final String encodedConstant073 = AppUtils.bytesToString(EncodedStrings.encodedConstant073Bytes);

    public static final String encodedConstant074 = AppUtils.bytesToString(EncodedStrings.encodedConstant074Bytes);

    public static final String encodedConstant075 = AppUtils.bytesToString(EncodedStrings.encodedConstant075Bytes);

    public static final String encodedConstant076 = AppUtils.bytesToString(EncodedStrings.encodedConstant076Bytes);

    public static final String encodedConstant077 = AppUtils.bytesToString(EncodedStrings.encodedConstant077Bytes);

    public static final String encodedConstant078 = AppUtils.bytesToString(EncodedStrings.encodedConstant078Bytes);

    public static final String encodedConstant079 = AppUtils.bytesToString(EncodedStrings.encodedConstant079Bytes);

    public static final String encodedConstant080 = AppUtils.bytesToString(EncodedStrings.encodedConstant080Bytes);

    public static final String encodedConstant081 = AppUtils.bytesToString(EncodedStrings.encodedConstant081Bytes);

    public static final String encodedConstant082 = AppUtils.bytesToString(EncodedStrings.encodedConstant082Bytes);

    public static final String encodedConstant083 = AppUtils.bytesToString(EncodedStrings.encodedConstant083Bytes);

    public static final String encodedConstant084 = AppUtils.bytesToString(EncodedStrings.encodedConstant084Bytes);

    public static final String encodedConstant085 = AppUtils.bytesToString(EncodedStrings.encodedConstant085Bytes);

    public static final String encodedConstant086 = AppUtils.bytesToString(EncodedStrings.encodedConstant086Bytes);

    public static final String encodedConstant087 = AppUtils.bytesToString(EncodedStrings.encodedConstant087Bytes);

    public static final String encodedConstant088 = AppUtils.bytesToString(EncodedStrings.encodedConstant088Bytes);

    public static final String encodedConstant089 = AppUtils.bytesToString(EncodedStrings.encodedConstant089Bytes);

    public static final String encodedConstant090 = AppUtils.bytesToString(EncodedStrings.encodedConstant090Bytes);

    public static final String encodedConstant091 = AppUtils.bytesToString(EncodedStrings.encodedConstant091Bytes);

    public static final String encodedConstant092 = AppUtils.bytesToString(EncodedStrings.encodedConstant092Bytes);

    public static final String encodedConstant093 = AppUtils.bytesToString(EncodedStrings.encodedConstant093Bytes);

    public static final String encodedConstant094 = AppUtils.bytesToString(EncodedStrings.encodedConstant094Bytes);

    public static final String encodedConstant095 = AppUtils.bytesToString(EncodedStrings.encodedConstant095Bytes);

    public static final String encodedConstant096 = AppUtils.bytesToString(EncodedStrings.encodedConstant096Bytes);

    public static final String encodedConstant097 = AppUtils.bytesToString(EncodedStrings.encodedConstant097Bytes);

    public static final String encodedConstant098 = AppUtils.bytesToString(EncodedStrings.encodedConstant098Bytes);

    /**
     * These converted fields are not constant expressions, so unlike the literals further down
     * they are read from this class at run time, and new bytes in EncodedStrings take effect
     * without recompiling the callers.
     */
    public static final String encodedConstant099 = AppUtils.bytesToString(EncodedStrings.encodedConstant099Bytes);

    public static final String encodedConstant100 = AppUtils.bytesToString(EncodedStrings.encodedConstant100Bytes);

    public static final String encodedConstant101 = AppUtils.bytesToString(EncodedStrings.encodedConstant101Bytes);

    public static final String encodedConstant102 = AppUtils.bytesToString(EncodedStrings.encodedConstant102Bytes);

    public static final String encodedConstant103 = AppUtils.bytesToString(EncodedStrings.encodedConstant103Bytes);

    public static final String encodedConstant104 = AppUtils.bytesToString(EncodedStrings.encodedConstant104Bytes);

    public static final String encodedConstant105 = AppUtils.bytesToString(EncodedStrings.encodedConstant105Bytes);

    public static final String encodedConstant106 = AppUtils.bytesToString(EncodedStrings.encodedConstant106Bytes);

    public static final String encodedConstant107 = AppUtils.bytesToString(EncodedStrings.encodedConstant107Bytes);

    public static final String encodedConstant108 = AppUtils.bytesToString(EncodedStrings.encodedConstant108Bytes);

    public static final String encodedConstant109 = AppUtils.bytesToString(EncodedStrings.encodedConstant109Bytes);

    public static final String encodedConstant110 = AppUtils.bytesToString(EncodedStrings.encodedConstant110Bytes);

    public static final String encodedConstant111 = AppUtils.bytesToString(EncodedStrings.encodedConstant111Bytes);

    public static final String encodedConstant112 = AppUtils.bytesToString(EncodedStrings.encodedConstant112Bytes);

    public static final String encodedConstant113 = AppUtils.bytesToString(EncodedStrings.encodedConstant113Bytes);

    public static final String encodedConstant114 = AppUtils.bytesToString(EncodedStrings.encodedConstant114Bytes);

    public static final String encodedConstant115 = AppUtils.bytesToString(EncodedStrings.encodedConstant115Bytes);

    public static final String encodedConstant116 = AppUtils.bytesToString(EncodedStrings.encodedConstant116Bytes);

    public static final String encodedConstant117 = AppUtils.bytesToString(EncodedStrings.encodedConstant117Bytes);

    public static final String encodedConstant118 = AppUtils.bytesToString(EncodedStrings.encodedConstant118Bytes);

    public static final String encodedConstant119 = AppUtils.bytesToString(EncodedStrings.encodedConstant119Bytes);

    public static final String encodedConstant120 = AppUtils.bytesToString(EncodedStrings.encodedConstant120Bytes);

    public static final String encodedConstant121 = AppUtils.bytesToString(EncodedStrings.encodedConstant121Bytes);

    public static final String encodedConstant122 = AppUtils.bytesToString(EncodedStrings.encodedConstant122Bytes);

    public static final String encodedConstant123 = AppUtils.bytesToString(EncodedStrings.encodedConstant123Bytes);

    public static final String encodedConstant124 = AppUtils.bytesToString(EncodedStrings.encodedConstant124Bytes);

    public static final String encodedConstant125 = AppUtils.bytesToString(EncodedStrings.encodedConstant125Bytes);

    public static final String encodedConstant126 = AppUtils.bytesToString(EncodedStrings.encodedConstant126Bytes);

    public static final String encodedConstant127 = AppUtils.bytesToString(EncodedStrings.encodedConstant127Bytes);

    public static final String encodedConstant128 = AppUtils.bytesToString(EncodedStrings.encodedConstant128Bytes);

    public static final String encodedConstant129 = AppUtils.bytesToString(EncodedStrings.encodedConstant129Bytes);

    public static final String encodedConstant130 = AppUtils.bytesToString(EncodedStrings.encodedConstant130Bytes);

    public static final String encodedConstant131 = AppUtils.bytesToString(EncodedStrings.encodedConstant131Bytes);

    public static final String encodedConstant132 = AppUtils.bytesToString(EncodedStrings.encodedConstant132Bytes);

    public static final String encodedConstant133 = AppUtils.bytesToString(EncodedStrings.encodedConstant133Bytes);

    public static final String encodedConstant134 = AppUtils.bytesToString(EncodedStrings.encodedConstant134Bytes);

    public static final String encodedConstant135 = AppUtils.bytesToString(EncodedStrings.encodedConstant135Bytes);

    public static final String encodedConstant136 = AppUtils.bytesToString(EncodedStrings.encodedConstant136Bytes);

    public static final String encodedConstant137 = AppUtils.bytesToString(EncodedStrings.encodedConstant137Bytes);

    public static final String encodedConstant138 = AppUtils.bytesToString(EncodedStrings.encodedConstant138Bytes);

    public static final String encodedConstant139 = AppUtils.bytesToString(EncodedStrings.encodedConstant139Bytes);

    public static final String encodedConstant140 = AppUtils.bytesToString(EncodedStrings.encodedConstant140Bytes);

    public static final String encodedConstant141 = AppUtils.bytesToString(EncodedStrings.encodedConstant141Bytes);

    public static final String encodedConstant142 = AppUtils.bytesToString(EncodedStrings.encodedConstant142Bytes);

    public static final String encodedConstant143 = AppUtils.bytesToString(EncodedStrings.encodedConstant143Bytes);

    public static final String encodedConstant144 = AppUtils.bytesToString(EncodedStrings.encodedConstant144Bytes);

    public static final String encodedConstant145 = AppUtils.bytesToString(EncodedStrings.encodedConstant145Bytes);

    public static final String encodedConstant146 = AppUtils.bytesToString(EncodedStrings.encodedConstant146Bytes);

    public static final String encodedConstant147 = AppUtils.bytesToString(EncodedStrings.encodedConstant147Bytes);

    public static final String encodedConstant148 = AppUtils.bytesToString(EncodedStrings.encodedConstant148Bytes);

    public static final String encodedConstant149 = AppUtils.bytesToString(EncodedStrings.encodedConstant149Bytes);

    public static final String encodedConstant150 = AppUtils.bytesToString(EncodedStrings.encodedConstant150Bytes);

    public static final String encodedConstant151 = AppUtils.bytesToString(EncodedStrings.encodedConstant151Bytes);

    public static final String encodedConstant152 = AppUtils.bytesToString(EncodedStrings.encodedConstant152Bytes);

    public static final String encodedConstant153 = AppUtils.bytesToString(EncodedStrings.encodedConstant153Bytes);

    public static final String encodedConstant154 = AppUtils.bytesToString(EncodedStrings.encodedConstant154Bytes);

    public static final String encodedConstant155 = AppUtils.bytesToString(EncodedStrings.encodedConstant155Bytes);

    public static final String encodedConstant156 = AppUtils.bytesToString(EncodedStrings.encodedConstant156Bytes);

    public static final String encodedConstant157 = AppUtils.bytesToString(EncodedStrings.encodedConstant157Bytes);

    public static final String encodedConstant158 = AppUtils.bytesToString(EncodedStrings.encodedConstant158Bytes);

    public static final String encodedConstant159 = AppUtils.bytesToString(EncodedStrings.encodedConstant159Bytes);

    public static final String encodedConstant160 = AppUtils.bytesToString(EncodedStrings.encodedConstant160Bytes);

    public static final String encodedConstant161 = AppUtils.bytesToString(EncodedStrings.encodedConstant161Bytes);

    public static final String encodedConstant162 = AppUtils.bytesToString(EncodedStrings.encodedConstant162Bytes);

    public static final String encodedConstant163 = AppUtils.bytesToString(EncodedStrings.encodedConstant163Bytes);

    public static final String encodedConstant164 = AppUtils.bytesToString(EncodedStrings.encodedConstant164Bytes);

    public static final String encodedConstant165 = AppUtils.bytesToString(EncodedStrings.encodedConstant165Bytes);

    public static final String encodedConstant166 = AppUtils.bytesToString(EncodedStrings.encodedConstant166Bytes);

    public static final String encodedConstant167 = AppUtils.bytesToString(EncodedStrings.encodedConstant167Bytes);

    public static final String encodedConstant168 = AppUtils.bytesToString(EncodedStrings.encodedConstant168Bytes);

    public static final String encodedConstant169 = AppUtils.bytesToString(EncodedStrings.encodedConstant169Bytes);

    public static final String encodedConstant170 = AppUtils.bytesToString(EncodedStrings.encodedConstant170Bytes);

    public static final String encodedConstant171 = AppUtils.bytesToString(EncodedStrings.encodedConstant171Bytes);

    public static final String encodedConstant172 = AppUtils.bytesToString(EncodedStrings.encodedConstant172Bytes);

    public static final String encodedConstant173 = AppUtils.bytesToString(EncodedStrings.encodedConstant173Bytes);

    public static final String encodedConstant174 = AppUtils.bytesToString(EncodedStrings.encodedConstant174Bytes);

    public static final String encodedConstant175 = AppUtils.bytesToString(EncodedStrings.encodedConstant175Bytes);

    public static final String encodedConstant176 = AppUtils.bytesToString(EncodedStrings.encodedConstant176Bytes);

    public static final String encodedConstant177 = AppUtils.bytesToString(EncodedStrings.encodedConstant177Bytes);

    public static final String encodedConstant178 = AppUtils.bytesToString(EncodedStrings.encodedConstant178Bytes);

    public static final String encodedConstant179 = AppUtils.bytesToString(EncodedStrings.encodedConstant179Bytes);

    public static final String encodedConstant180 = AppUtils.bytesToString(EncodedStrings.encodedConstant180Bytes);

    public static final String encodedConstant181 = AppUtils.bytesToString(EncodedStrings.encodedConstant181Bytes);

    public static final String encodedConstant182 = AppUtils.bytesToString(EncodedStrings.encodedConstant182Bytes);

    public static final String encodedConstant183 = AppUtils.bytesToString(EncodedStrings.encodedConstant183Bytes);

    public static final String encodedConstant184 = AppUtils.bytesToString(EncodedStrings.encodedConstant184Bytes);

    public static final String encodedConstant185 = AppUtils.bytesToString(EncodedStrings.encodedConstant185Bytes);

    public static final String encodedConstant186 = AppUtils.bytesToString(EncodedStrings.encodedConstant186Bytes);

    public static final String encodedConstant187 = AppUtils.bytesToString(EncodedStrings.encodedConstant187Bytes);

    public static final String encodedConstant188 = AppUtils.bytesToString(EncodedStrings.encodedConstant188Bytes);

    public static final String encodedConstant189 = AppUtils.bytesToString(EncodedStrings.encodedConstant189Bytes);

    public static final String encodedConstant190 = AppUtils.bytesToString(EncodedStrings.encodedConstant190Bytes);

    public static final String encodedConstant191 = AppUtils.bytesToString(EncodedStrings.encodedConstant191Bytes);

    public static final String encodedConstant192 = AppUtils.bytesToString(EncodedStrings.encodedConstant192Bytes);

    public static final String encodedConstant193 = AppUtils.bytesToString(EncodedStrings.encodedConstant193Bytes);

    public static final String encodedConstant194 = AppUtils.bytesToString(EncodedStrings.encodedConstant194Bytes);

    public static final String encodedConstant195 = AppUtils.bytesToString(EncodedStrings.encodedConstant195Bytes);

    public static final String encodedConstant196 = AppUtils.bytesToString(EncodedStrings.encodedConstant196Bytes);

    public static final String encodedConstant197 = AppUtils.bytesToString(EncodedStrings.encodedConstant197Bytes);

    /**
     * Last converted constant; every field after this one is a plain literal and calls no helper.
     */
    public static final String encodedConstant198 = AppUtils.bytesToString(EncodedStrings.encodedConstant198Bytes);

    /**
     * A plain literal, inlined into each class that reads it, so changing it also requires
     * recompiling those readers; the same holds for every literal constant below.
     */
    public static final String directoryName = "vo";

    /**
     * Column name strings; queries built from them, such as WHERE_URL_AND_PATH, use these exact
     * texts, so renaming one changes the column those queries refer to.
     */
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_URL = "url";
    public static final String COLUMN_PATH = "path";
    public static final String COLUMN_DOWNLOADED = "downloaded";
    public static final String COLUMN_TOTAL = "total";
    public static final String COLUMN_STATE = "state";
    public static final String COLUMN_CONTENT_TYPE = "content_type";
    public static final String COLUMN_FILE_NAME = "file_name";
    public static final String COLUMN_KIND = "kind";
    public static final String COLUMN_TAG = "tag";
    public static final String COLUMN_CREATE_TIME = "create_time";
    /**
     * Folded at compile time into "url=? AND path=?"; callers must supply two selection arguments
     * in that order, URL first and then path.
     */
    public static final String WHERE_URL_AND_PATH = COLUMN_URL + "=? AND " + COLUMN_PATH + "=?";

    public static final String TEMP_FILE_SUFFIX = ".tmp";
    /**
     * Pieces of an HTTP Range header. A resume from byte offset n is written as
     * RANGE_VALUE_PREFIX, then n, then "-"; for example, offset 1024 gives "bytes=1024-", an
     * open-ended range running to the end of the resource.
     */
    public static final String HEADER_RANGE = "Range";
    public static final String RANGE_VALUE_PREFIX = "bytes=";
    /**
     * Folds to "bytes=0-", the same open-ended form as a resumed request but starting at the first
     * byte.
     */
    public static final String RANGE_FROM_START = RANGE_VALUE_PREFIX + "0-";
    public static final String HEADER_CONTENT_TYPE = "Content-Type";
    public static final String ERROR_RANGE_MISMATCH = "range does not match the local file";
    public static final String ERROR_RANGE_UNSUPPORTED = "server does not support range";

    /**
     * User interface labels in Chinese, each text matching its field name. loadingLabel already
     * carries its trailing ellipsis, so callers should not add another.
     */
    public static final String openLabel = "打开";
    public static final String loadingLabel = "正在加载...";
    public static final String installLabel = "安装";
    public static final String downloadingLabel = "下载中";
    public static final String downloadLabel = "下载";
    public static final String descriptionTitle = "应用简介";
    public static final String detailsLabel = "详情";
    public static final String commentsLabel = "评论";

    /**
     * Private one-line delegate to AppUtils.bytesToString, called only by the defaultKey
     * initializer; it must be static to be callable from a static field initializer.
     */
    private static String decodeBytes(byte[] b) {
        return AppUtils.bytesToString(b);
    }
}

/*
 * Keeps three sensitive-word lists, each loaded from an XML file in the app's external 'sensitive'
 * folder with a built-in fallback, and answers match queries against them. The contain list
 * becomes a KWSeeker, stored in the inherited seekers map under keyWordName, that finds words
 * inside text. The equal list fills fWords for whole-text matches after punctuation is stripped,
 * and the shine list fills shineWords for exact raw matches. The singleton's constructor does the
 * first load and updateSensitiveDataSource reloads later; the word sets are static, so the static
 * queries read whatever was last loaded.
 */
package com.android.baselibrary.sensitive;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.R;
import com.android.baselibrary.logger.AsyncBaseLogs;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * 仅仅做简单的容器与搜寻器之间的组合维护
 *
 */
public class SimpleKWSeekerProcessor extends KWSeekerManage {
    /**
     * The path is built when the class loads, so BaseApplication.getInstance() must already return
     * the application by then.
     */
    public static final String SENSITIVE_PARENT_PATH = BaseApplication.getInstance().getExternalFilesDir("") + "/sensitive";

    public static String blackContainPath() {
        return SENSITIVE_PARENT_PATH + "/contain.dat";

    }

    public static String blackEqualPath() {
        return SENSITIVE_PARENT_PATH + "/equal.dat";
    }

    public static String weshinePath() {
        return SENSITIVE_PARENT_PATH + "/shine.dat";
    }


    private static final String keyWordName = "huhu";
    /**
     * volatile lets the double-checked locking in newInstance publish a fully constructed
     * instance.
     */
    private static volatile SimpleKWSeekerProcessor instance;

    public static SimpleKWSeekerProcessor newInstance() {
        if (instance == null) {
            synchronized (SimpleKWSeekerProcessor.class) {
                if (instance == null) {
                    instance = new SimpleKWSeekerProcessor();
                }
            }
        }
        return instance;
    }

    private SimpleKWSeekerProcessor() {
        initialize();
    }

    /**
     * A missing, empty or unparseable file gives null or an empty list, which selects the
     * fallback: resource arrays for contain and shine, and one built-in word for equal.
     */
    private synchronized void initialize() {
        List<String> containList = parsingXml(new File(blackContainPath()));
        if (containList != null && containList.size() > 0) {
            Set<KeyWord> keyWordEls = new HashSet<KeyWord>();
            for (int i = 0; i < containList.size(); i++) {
                KeyWord keyWordEl = new KeyWord(containList.get(i));
                keyWordEls.add(keyWordEl);
            }
            KWSeeker seeker = new KWSeeker(keyWordEls);
            Map<String, KWSeeker> seekerMap = new HashMap<String, KWSeeker>();
            seekerMap.put(keyWordName, seeker);
            seekers.putAll(seekerMap);
        } else {
            String[] keywordsStr = BaseApplication.getInstance().getResources().getStringArray(R.array.sensitive);
            List<String> keywords = Arrays.asList(keywordsStr);
            Set<KeyWord> keyWordEls = new HashSet<KeyWord>();
            for (int i = 0; i < keywords.size(); i++) {
                KeyWord keyWordEl = new KeyWord(keywords.get(i));
                keyWordEls.add(keyWordEl);
            }
            KWSeeker seeker = new KWSeeker(keyWordEls);
            Map<String, KWSeeker> seekerMap = new HashMap<String, KWSeeker>();
            seekerMap.put(keyWordName, seeker);
            seekers.putAll(seekerMap);
        }

        List<String> equalList = parsingXml(new File(blackEqualPath()));
        if (equalList != null && equalList.size() > 0) {
            fWords.addAll(equalList);
        } else {
            fWords.add("卖吗");
        }

        List<String> shineList = parsingXml(new File(weshinePath()));
        if (shineList != null && shineList.size() > 0) {
            shineWords.addAll(shineList);
        } else {
            String[] shineStr = BaseApplication.getInstance().getResources().getStringArray(R.array.shine);
            List<String> shines = Arrays.asList(shineStr);
            shineWords.addAll(shines);
        }
    }


    /**
     * The files are parsed on the calling thread while the lock is held, but the swap is posted to
     * the main thread, so queries see the new lists only after that runnable has run.
     */
    public synchronized void updateSensitiveDataSource() {
        final List<String> containList = parsingXml(new File(blackContainPath()));
        final List<String> equalList = parsingXml(new File(blackEqualPath()));
        final List<String> shineList = parsingXml(new File(weshinePath()));

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Only a non-empty list replaces its current contents; a missing or empty file
                // keeps the previous words rather than restoring the fallback.
                if (containList != null && containList.size() > 0) {
                    seekers.clear();
                    Set<KeyWord> keyWordEls = new HashSet<KeyWord>();
                    for (int i = 0; i < containList.size(); i++) {
                        KeyWord keyWordEl = new KeyWord(containList.get(i));
                        keyWordEls.add(keyWordEl);
                    }
                    KWSeeker seeker = new KWSeeker(keyWordEls);
                    Map<String, KWSeeker> seekerMap = new HashMap<String, KWSeeker>();
                    seekerMap.put(keyWordName, seeker);
                    seekers.putAll(seekerMap);
                }

                if (equalList != null && equalList.size() > 0) {
                    fWords.clear();
                    fWords.addAll(equalList);
                }

                if (shineList != null && shineList.size() > 0) {
                    shineWords.clear();
                    shineWords.addAll(shineList);
                }
            }
        });
    }


    /**
     * Returns null when the file is absent, and an empty list when parsing throws, because the
     * exceptions come before any item is added.
     */
    private List<String> parsingXml(File file) {
        if (!file.exists()) {
            return null;
        }
        List<String> contain = new ArrayList<>();
        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        // refuse DTDs and entity expansion where the parser supports it
        try {
            // With this feature set, any document holding a DOCTYPE fails to parse and gives an
            // empty list; a parser without the feature throws here, and that is ignored.
            documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignored) {
        }
        documentBuilderFactory.setExpandEntityReferences(false);
        DocumentBuilder builder = null;
        try {
            builder = documentBuilderFactory.newDocumentBuilder();
            Document document = builder.parse(file);
            NodeList items = document.getElementsByTagName("item");
            for (int j = 0; j < items.getLength(); j++) {
                Node item = items.item(j); // item节点

                // Only the first child of each item is read: '<item>abc</item>' yields 'abc',
                // while an element child has a null node value and is skipped.
                Node txt = item.getChildNodes().item(0); // text节点

                if (txt != null && !TextUtils.isEmpty(txt.getNodeValue())) {
                    contain.add(txt.getNodeValue());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }

        return contain;
    }


    /**
     * 匹配字段
     */
    public static boolean hasWords(String context) {

        // The whole-text set lookup runs first; context must not be null, since format calls
        // replaceAll on it.
        if (hasWord(context)) {
            return true;
        }

        // Before the singleton exists, only the exact-match set is consulted; after that, the
        // seeker also searches for listed words inside the text.
        if (instance != null) {
            AsyncBaseLogs.makeELog(SimpleKWSeekerProcessor.class, "start check");

            long startTime = System.currentTimeMillis();
            List<SensitiveWordResult> sensitiveWordResults = instance.getKWSeeker(keyWordName).findWords(context);
            String sen = sensitiveWordResults.toString();
            long spaceTime = System.currentTimeMillis() - startTime;
            AsyncBaseLogs.makeELog(SimpleKWSeekerProcessor.class, "checkSensitiveWord hasWords:" + sen + "==耗时：" + spaceTime);

            if (sensitiveWordResults.size() > 0) {
                return true;
            }
        }
        return false;
    }


    private static final Set<String> fWords = new HashSet<String>();

    /**
     * This compares the whole string: 'a b!' formats to 'ab' and matches only if 'ab' itself is in
     * fWords, not a longer entry containing it.
     */
    private static boolean hasWord(String text) {
        String ins = format(text);
        if (fWords.contains(ins)) {
            return true;
        }
        return false;
    }

    private static final Set<String> shineWords = new HashSet<String>();

    /**
     * The raw text is compared without stripping punctuation, so 'word!' does not match an entry
     * 'word'.
     */
    public static boolean hasShineWord(String text) {
        if (shineWords.contains(text)) {
            return true;
        }
        return false;
    }

    private static String format(String in) {
        // The class removes tab, newline, carriage return, space, ASCII punctuation and common
        // full-width punctuation; letters, digits and all other characters are kept.
        String regEx = "[\\t\\n\\r`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……& ;*（）——+|{}【】‘；：”“’。，、？|-]";
        return in.replaceAll(regEx, "");
    }
}

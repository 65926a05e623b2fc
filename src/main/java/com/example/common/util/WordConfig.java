/*
 * Turns speech-scoring JSON into a colour-formatted string for display, choosing the parsing path
 * by the question's item type and by whether needChar is passed. Item types 22 and 23 colour word
 * phonics or per-character phones, and type 24 colours whole sentences. Every path applies the
 * same scale: a score of -1 is grey, under 60% of totalScore is red, up to 85% is grey, and above
 * that is green. The texts are wrapped with the format strings from ColorConfig, and newlines
 * become "<br>" for HTML display. getSentenceBaseList flattens sentence details into SentenceCode
 * items, which setPhoneString then colours.
 */
package com.example.common.util;

import android.util.Log;

import com.example.common.bean.ShengTongArtBean;
import com.example.common.bean.ShengTongWordBean;
import com.example.common.bean.TestQuestionThreeVO;
import com.example.common.bean.sentence.SentenceCode;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WordConfig {

    /**
     * Any item type other than 22, 23 or 24 returns an empty string. The needChar varargs work
     * only as a flag, so passing any value selects the Gson bean path.
     */
    public static String getTitleText(JSONObject jsonObject, double totalScore, TestQuestionThreeVO testQuestionThreeVO, int...needChar) {
        StringBuilder stringBuilder = new StringBuilder();
        switch(testQuestionThreeVO.getItemType()) {
            case 22:
                if (needChar != null && needChar.length > 0) {
                    ShengTongWordBean shengTongWordBean1 = new Gson().fromJson(jsonObject.toString(), ShengTongWordBean.class);
                    List<ShengTongWordBean.Word> words = shengTongWordBean1.getResult().getWords();
                    Iterator wordIterator = words.iterator();

                    while(wordIterator.hasNext()) {
                        ShengTongWordBean.Word resultBean = (ShengTongWordBean.Word)wordIterator.next();
                        List<ShengTongWordBean.Phonic> phonics = resultBean.getPhonics();
                        Iterator phonicIterator = phonics.iterator();

                        while(phonicIterator.hasNext()) {
                            ShengTongWordBean.Phonic phonicsBean = (ShengTongWordBean.Phonic)phonicIterator.next();
                            // An overall score of -1 means the unit was not scored, so it stays
                            // grey. Otherwise the ratio is taken against totalScore: with a total
                            // of 5 and an overall of 3 the ratio is 60, which is grey, while 2.5
                            // gives 50, which is red.
                            if (phonicsBean.getOverall() == -1.0D) {
                                stringBuilder.append(String.format(ColorConfig.mGrayFormat, phonicsBean.getSpell()));
                            } else if (phonicsBean.getOverall() * 100.0D / totalScore < 60.0D) {
                                stringBuilder.append(String.format(ColorConfig.mRedFormat, phonicsBean.getSpell()));
                            } else if (phonicsBean.getOverall() * 100.0D / totalScore <= 85.0D) {
                                stringBuilder.append(String.format(ColorConfig.mGrayFormat, phonicsBean.getSpell()));
                            } else {
                                stringBuilder.append(String.format(ColorConfig.mGreenFormat, phonicsBean.getSpell()));
                            }
                        }
                    }

                    return stringBuilder.toString().replace("\n", "<br>");
                } else {
                    String detailsChar;
                    if (jsonObject.has("result")) {
                        JSONObject result = JSONUtils.getJsonObject(jsonObject, "result");
                        JSONArray details = JSONUtils.getJsonArray(result, "details");
                        // Only the first element of result.details is read, and characters are
                        // coloured only when that element has a "phone" array. Otherwise the
                        // result is empty.
                        JSONObject detailsJson = JSONUtils.getJsonObject(details, 0);
                        if (detailsJson != null && detailsJson.has("phone")) {
                            detailsChar = JSONUtils.getString(detailsJson, "char");
                            JSONArray detailsPhone = JSONUtils.getJsonArray(detailsJson, "phone");
                            int length1 = detailsPhone.length();

                            // Each character at index i is matched to the phone entry whose phid
                            // equals i + 1, so phid is 1-based. For "cat" with phones phid 1..3,
                            // 'a' uses the phid 2 score.
                            for(int i = 0; i < detailsChar.length(); ++i) {
                                String ch = String.valueOf(detailsChar.charAt(i));
                                boolean hasTop = false;

                                for(int j = 0; j < length1; ++j) {
                                    JSONObject phoneJson = JSONUtils.getJsonObject(detailsPhone, j);
                                    int total = JSONUtils.getInt(phoneJson, "phid");
                                    int score = JSONUtils.getInt(phoneJson, "score");
                                    if (i == total - 1) {
                                        hasTop = true;
                                        if (score == -1) {
                                            stringBuilder.append(String.format(ColorConfig.mGrayFormat, ch));
                                        } else {
                                            // The ratio is a percentage of totalScore: with a
                                            // total of 100, a score of 72 gives 72, which is grey,
                                            // and a score of 90 is green.
                                            double totalX = score * 100 / totalScore;
                                            if (totalX < 60.0D) {
                                                stringBuilder.append(String.format(ColorConfig.mRedFormat, ch));
                                            } else if (totalX <= 85.0D) {
                                                stringBuilder.append(String.format(ColorConfig.mGrayFormat, ch));
                                            } else {
                                                stringBuilder.append(String.format(ColorConfig.mGreenFormat, ch));
                                            }
                                        }
                                        break;
                                    }
                                }

                                // A character with no matching phid falls back to grey, just like
                                // an unscored one.
                                if (!hasTop) {
                                    stringBuilder.append(String.format(ColorConfig.mGrayFormat, ch));
                                }
                            }
                        }
                    }
                    return stringBuilder.toString().replace("\n", "<br>");
                }

            case 23:
                if (needChar != null && needChar.length > 0) {
                    ShengTongWordBean shengTongWordBean = new Gson().fromJson(jsonObject.toString(), ShengTongWordBean.class);
                    List<ShengTongWordBean.Word> words = shengTongWordBean.getResult().getWords();
                    Iterator wordIterator = words.iterator();

                    while(wordIterator.hasNext()) {
                        ShengTongWordBean.Word resultBean = (ShengTongWordBean.Word)wordIterator.next();
                        List<ShengTongWordBean.Phonic> phonics = resultBean.getPhonics();
                        Iterator phonicIterator = phonics.iterator();

                        while(phonicIterator.hasNext()) {
                            ShengTongWordBean.Phonic phonicsBean = (ShengTongWordBean.Phonic)phonicIterator.next();
                            if (phonicsBean.getOverall() == -1.0D) {
                                stringBuilder.append(String.format(ColorConfig.mGrayFormat, phonicsBean.getSpell()));
                            } else if (phonicsBean.getOverall() * 100.0D / totalScore < 60.0D) {
                                stringBuilder.append(String.format(ColorConfig.mRedFormat, phonicsBean.getSpell()));
                            } else if (phonicsBean.getOverall() * 100.0D / totalScore <= 85.0D) {
                                stringBuilder.append(String.format(ColorConfig.mGrayFormat, phonicsBean.getSpell()));
                            } else {
                                stringBuilder.append(String.format(ColorConfig.mGreenFormat, phonicsBean.getSpell()));
                            }
                        }

                        // Unlike item type 22, a space follows each word so the phonics of
                        // separate words do not run together.
                        stringBuilder.append(" ");
                    }

                    return stringBuilder.toString().replace("\n", "<br>");
                } else {
                    // Without needChar, item types 23 and 24 share the sentence-detail path, with
                    // pause markers included.
                    return setPhoneString(jsonObject, totalScore).toString().replace("\n", "<br>");
                }
            case 24:
                if (needChar != null && needChar.length > 0) {
                    ShengTongArtBean artBean = new Gson().fromJson(jsonObject.toString(), ShengTongArtBean.class);
                    List<ShengTongArtBean.Sentence> resultBeans = artBean.getResult().getSentences();
                    Iterator sentenceIterator = resultBeans.iterator();

                    while(sentenceIterator.hasNext()) {
                        ShengTongArtBean.Sentence resultBean = (ShengTongArtBean.Sentence)sentenceIterator.next();
                        // Item type 24 colours each whole sentence by its overall score instead of
                        // colouring individual units.
                        if (resultBean.getOverall() == -1.0D) {
                            stringBuilder.append(String.format(ColorConfig.mGrayFormat, resultBean.getSentence()));
                        } else if (resultBean.getOverall() * 100.0D / totalScore < 60.0D) {
                            stringBuilder.append(String.format(ColorConfig.mRedFormat, resultBean.getSentence()));
                        } else if (resultBean.getOverall() * 100.0D / totalScore <= 85.0D) {
                            stringBuilder.append(String.format(ColorConfig.mGrayFormat, resultBean.getSentence()));
                        } else {
                            stringBuilder.append(String.format(ColorConfig.mGreenFormat, resultBean.getSentence()));
                        }
                    }

                    return stringBuilder.toString().replace("\n", "<br>");
                } else {
                    return setPhoneString(jsonObject, totalScore).toString().replace("\n", "<br>");
                }
        }
        return stringBuilder.toString().replace("\n", "<br>");
    }
    /**
     * Walks every result.details entry and each of its "snt_details" items in order, giving one
     * SentenceCode per item. The text gets a trailing space so the joined output stays
     * word-separated. When is_pause is 1, a "... " marker with a fixed score of 10 follows the
     * word, and against a total of 100 that marker colours red. A null object or one missing
     * result or details gives an empty list.
     */
    public static List<SentenceCode> getSentenceBaseList(JSONObject jsonObject){
        List<SentenceCode> sentenceCodeList = new ArrayList<>();
        if(jsonObject != null && jsonObject.has("result")){
            JSONObject result = JSONUtils.getJsonObject(jsonObject,"result");
            if(result.has("details")){
                JSONArray details = JSONUtils.getJsonArray(result,"details");
                for(int i = 0;i<details.length();i++){
                    JSONObject tempJSONObject = JSONUtils.getJsonObject(details,i);
                    JSONArray allDetailsPhone = JSONUtils.getJsonArray(tempJSONObject,"snt_details");
                    for(int j=0;j<allDetailsPhone.length();j++){
                        JSONObject detailsPhone = JSONUtils.getJsonObject(allDetailsPhone,j);
                        SentenceCode sentenceCodeDto = new SentenceCode();
                        sentenceCodeDto.charStr = JSONUtils.getString(detailsPhone,"char")+" ";
                        sentenceCodeDto.score = JSONUtils.getInt(detailsPhone,"score");
                        // The item is added before isPause is set; that field is assigned on the
                        // same object, so the list still sees the value.
                        sentenceCodeList.add(sentenceCodeDto);
                        sentenceCodeDto.isPause = JSONUtils.getInt(detailsPhone,"is_pause");
                        if(sentenceCodeDto.isPause == 1){
                            SentenceCode sentenceCodeDtoV = new SentenceCode();
                            sentenceCodeDtoV.charStr = "... ";
                            sentenceCodeDtoV.score = 10;
                            sentenceCodeList.add(sentenceCodeDtoV);
                        }
                    }
                }
            }
        }
        Log.w("ffffff","itemA: "+sentenceCodeList);
        return sentenceCodeList;
    }
    /**
     * Colours each SentenceCode from getSentenceBaseList in list order using the shared scale:
     * score -1 is grey, under 60% red, up to 85% grey, otherwise green. With a total of 100, a
     * score of 85 gives exactly 85, which is grey.
     */
    private static StringBuilder setPhoneString(JSONObject jsonObject, double totalScore) {
        List<SentenceCode> sentenceCodeList = getSentenceBaseList(jsonObject);
        StringBuilder stringBuilder = new StringBuilder();
        for (int k = 0;k< sentenceCodeList.size();k++) {
            String str = sentenceCodeList.get(k).charStr;
            double score = sentenceCodeList.get(k).score;
            if (score == -1) {
                stringBuilder.append(String.format(ColorConfig.mGrayFormat, str));
            } else {
                double totalX = score * 100 / totalScore;
                if (totalX < 60) {
                    stringBuilder.append(String.format(ColorConfig.mRedFormat, str));
                } else if (totalX <= 85) {
                    stringBuilder.append(String.format(ColorConfig.mGrayFormat, str));
                } else {
                    stringBuilder.append(String.format(ColorConfig.mGreenFormat, str));
                }
            }
            stringBuilder.append("");
        }
        return stringBuilder;
    }
}

/*
 * Small static helpers for form widgets: reading trimmed EditText text, testing it for emptiness
 * and optionally flagging it with an error hint, clearing it, and coloring part of a TextView's
 * text with a span.
 */
package com.wellador.myxutls.xutil;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.TextView;

public class WidgetHelper {
    
    //传入EditText对象，将里面的内容取出来，去除首尾空格并以字符串返回
   public static String getEditTextContent(EditText et){
       return et.getText().toString().trim();
   }
    
    
    //判断EditText的值是否是空的
    public static boolean editTextIsEmpty(EditText et){
    	
        // The text is trimmed first, so input made only of spaces is tested as an empty string.
        String content = getEditTextContent(et);
        return StringUtil.isNull(content);
        
        
        
    }


    public static boolean editTextIsEmpty(EditText et,String hint){
        boolean isEmpty = editTextIsEmpty(et);
        // The error hint is only set here, never cleared, so a field flagged once keeps its error
        // until the user edits it or other code clears it.
        if (isEmpty)
            et.setError(hint);
        return isEmpty;
    }

    public static void editTextClear(EditText et){
        et.setText("");
    }

    
    /*
     * 给TextView设置颜色
     */
    //参数一  需要改字颜色的TextView
    //参数二  改字颜色后的字符串
    //参数三  改字颜色的值
    //参数四、五  改色的起止位置
    public static void setTextViewColor(TextView tv, String text, int color,
                                        int start, int end) {
        // The span covers start inclusive to end exclusive; for "Total 120" with start 6 and end 9
        // only "120" is colored. Indices outside the text make setSpan throw
        // IndexOutOfBoundsException.
        SpannableString tips = new SpannableString(text);
        tips.setSpan(new ForegroundColorSpan(color), start, end,
                0);
        tv.setText(tips);
    }
    

}

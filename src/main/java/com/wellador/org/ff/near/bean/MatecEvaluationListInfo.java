package com.wellador.org.ff.near.bean;

import com.wellador.myxutls.bean.MatecEvaluateInfo;

/**
 * One evaluation of a technician's full list (nearby/evaluateList): the same fields as the latest
 * evaluation shown on the technician's detail page.
 */
public class MatecEvaluationListInfo extends MatecEvaluateInfo {
}

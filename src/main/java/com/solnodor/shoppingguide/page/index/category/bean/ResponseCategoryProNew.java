package com.solnodor.shoppingguide.page.index.category.bean;

import com.dtk.lib_base.entity.BaseResult;

import java.util.List;

/**
 * 超级分类接口（r=list/cates）的返回：data 为一级分类列表
 */
public class ResponseCategoryProNew extends BaseResult<List<CategoryLevel1>> {
}

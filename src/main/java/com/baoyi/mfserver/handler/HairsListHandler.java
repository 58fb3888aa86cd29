package com.baoyi.mfserver.handler;

import com.by.mfserver.entity.Hairs;

import org.apache.commons.dbutils.handlers.BeanListHandler;

/**
 * Every row as a Hairs, in the query's order.
 */
public class HairsListHandler extends BeanListHandler<Hairs> {
	public HairsListHandler() {
		super(Hairs.class);
	}
}

package com.baoyi.mfserver.handler;

import com.by.mfserver.entity.Praiset;

import org.apache.commons.dbutils.handlers.BeanListHandler;

/**
 * Every row as a Praiset, in the query's order.
 */
public class PraisetListHandler extends BeanListHandler<Praiset> {
	public PraisetListHandler() {
		super(Praiset.class);
	}
}

package com.fenterel.client.db.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig aDEntityDaoConfig;

    private final ADEntityDao aDEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        aDEntityDaoConfig = daoConfigMap.get(ADEntityDao.class).clone();
        aDEntityDaoConfig.initIdentityScope(type);

        aDEntityDao = new ADEntityDao(aDEntityDaoConfig, this);

        registerDao(ADEntity.class, aDEntityDao);
    }

    public void clear() {
        aDEntityDaoConfig.clearIdentityScope();
    }

    public ADEntityDao getADEntityDao() {
        return aDEntityDao;
    }
}

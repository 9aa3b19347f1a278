package com.fenterel.client.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 启动页广告记录（表ADENTITY）：广告id
 */
@Entity
public class ADEntity {

    @Id(autoincrement = true)
    private Long id;

    public String ADId;

    public ADEntity(Long id, String ADId) {
        this.id = id;
        this.ADId = ADId;
    }

    public ADEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getADId() {
        return this.ADId;
    }

    public void setADId(String ADId) {
        this.ADId = ADId;
    }
}
